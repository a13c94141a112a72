/*
 * Room entity holding one relayed call per uid, with start and optional end times and a status
 * defaulting to UNKNOWN.
 */
package fr.velvitec.raspismsrelay.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CallRelayed(
    @PrimaryKey val uid: String,
    val destination: String?,
    val origin: String?,
    val direction: String,
    var start: Long,
    var end: Long?,
    var status: String = Status.UNKNOWN.string
) {
    companion object {
        const val DIRECTION_INBOUND = "inbound"
        const val DIRECTION_OUTBOUND = "outbound"
    }
}
