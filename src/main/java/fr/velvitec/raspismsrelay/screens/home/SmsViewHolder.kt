/*
 * Holds one data-bound row of the SMS list. The private constructor makes from the only way to
 * create one, and bind fills the row with an item.
 */
package fr.velvitec.raspismsrelay.screens.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.velvitec.raspismsrelay.database.SmsRelayedWithMedias
import fr.velvitec.raspismsrelay.databinding.SmsListItemBinding

class SmsViewHolder private constructor(val binding: SmsListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SmsRelayedWithMedias) {
        binding.sms = item
        // Applies the binding right away, so a recycled row does not briefly show the previous
        // item's data.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): SmsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The parent is passed for its layout parameters, but attachToParent is false because
            // the RecyclerView adds the row itself.
            val binding = SmsListItemBinding.inflate(layoutInflater, parent, false)
            return SmsViewHolder(binding)
        }
    }
}
