/*
 * Shows relayed SMS entries in a RecyclerView: lists given to the adapter are diffed with
 * SmsDiffCallback, and rows are created by SmsViewHolder.from and filled by bind.
 */
package fr.velvitec.raspismsrelay.screens.home

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import fr.velvitec.raspismsrelay.database.SmsRelayedWithMedias

class SmsAdapter : ListAdapter<SmsRelayedWithMedias, SmsViewHolder>(SmsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SmsViewHolder {
        return SmsViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: SmsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
