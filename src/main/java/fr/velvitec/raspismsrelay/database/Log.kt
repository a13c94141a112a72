/*
 * Room entity for one log entry: time, priority, optional tag, text.
 */
package fr.velvitec.raspismsrelay.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Log(
    @PrimaryKey val uid: String,
    var at: Long,
    var priority: String,
    var tag: String?,
    var text: String
)
