package fr.velvitec.raspismsrelay.database

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Medias attach where their uid_sms equals this message's uid.
 */
data class SmsRelayedWithMedias (
    @Embedded val sms : SmsRelayed,
    @Relation(
        parentColumn = "uid",
        entityColumn = "uid_sms"
    )
    val medias : List<Media>
)
