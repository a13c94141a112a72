package fr.velvitec.raspismsrelay.screens.home

import androidx.recyclerview.widget.DiffUtil
import fr.velvitec.raspismsrelay.database.SmsRelayedWithMedias

/**
 * A row is the same message when its uid is; its content is the same when the message and its
 * medias are equal.
 */
class SmsDiffCallback : DiffUtil.ItemCallback<SmsRelayedWithMedias>() {
    override fun areItemsTheSame(oldItem: SmsRelayedWithMedias, newItem: SmsRelayedWithMedias): Boolean {
        return oldItem.sms.uid == newItem.sms.uid
    }

    override fun areContentsTheSame(oldItem: SmsRelayedWithMedias, newItem: SmsRelayedWithMedias): Boolean {
        return oldItem == newItem
    }
}
