/*
 * A Room entity for one relayed message, keyed by uid, with indexes on origin, destination,
 * direction, time and status for filtered lookups.
 */
package fr.velvitec.raspismsrelay.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    indices = [
        Index(value = ["uid"], unique = true),
        Index(value = ["origin"], unique = false),
        Index(value = ["destination"], unique = false),
        Index(value = ["direction"], unique = false),
        Index(value = ["at"], unique = false),
        Index(value = ["status"], unique = false),
    ]
)
/**
 * By default, at is the creation time in milliseconds, status is Status.UNKNOWN's string and mms
 * is false.
 */
data class SmsRelayed(
    @PrimaryKey  val uid: String,
    @ColumnInfo val destination: String?,
    @ColumnInfo val origin: String?,
    @ColumnInfo val text: String,
    @ColumnInfo val direction: String,
    @ColumnInfo var at: Long = System.currentTimeMillis(),
    @ColumnInfo var status: String = Status.UNKNOWN.string,
    @ColumnInfo var mms: Boolean = false
)
