package fr.velvitec.raspismsrelay.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Deleting an SmsRelayed also deletes its Media rows through the cascade.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = SmsRelayed::class,
            parentColumns = ["uid"],
            childColumns = ["uid_sms"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class Media(
    var uid_sms: String,
    val path: String
) {
    /**
     * 0 lets Room assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0
}
