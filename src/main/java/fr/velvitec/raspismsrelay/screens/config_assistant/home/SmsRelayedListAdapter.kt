/*
 * Shows relayed SMS records in a RecyclerView. ListAdapter diffs each submitted list with
 * SmsRelayedComparator, keeping rows with the same uid and redrawing only changed ones.
 * ViewHolder.from inflates a row and bind fills in its date, text and direction icon.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.databinding.SmsListItemBinding
import java.text.SimpleDateFormat
import java.util.Date

/**
 * List to show the sms relayed
 */
class SmsRelayedListAdapter :
    ListAdapter<SmsRelayed, SmsRelayedListAdapter.ViewHolder>(SmsRelayedComparator()) {

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reads from the list last submitted to the adapter and fills a possibly recycled holder.
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * Class for compare item in a list
     * If uid is the same, the content is the same
     */
    class SmsRelayedComparator : DiffUtil.ItemCallback<SmsRelayed>() {
        /**
         * A matching uid lets the diff move or update a row instead of removing and reinserting
         * it.
         */
        override fun areItemsTheSame(oldItem: SmsRelayed, newItem: SmsRelayed): Boolean {
            return oldItem.uid == newItem.uid
        }

        /**
         * A true result lets the diff skip rebinding the row.
         */
        override fun areContentsTheSame(oldItem: SmsRelayed, newItem: SmsRelayed): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Class for handle a view of the sms list
     */
    class ViewHolder private constructor(val binding: SmsListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * at is treated as seconds and multiplied by 1000 for Date, which expects milliseconds;
         * for example, 90 becomes 90000 ms.
         */
        @SuppressLint("SimpleDateFormat")
        fun bind(item: SmsRelayed) {
            // Show the date
            val date = Date(item.at * 1000)
            val format = SimpleDateFormat("dd-MM HH:mm:ss")
            binding.smsTextViewDate.text = format.format(date)

            // Show the message
            binding.smsText.text = item.text

            // Show the icon of direction
            val res =
                if (item.direction == Direction.CLOUD_TO_PHONE.string) R.drawable.ic_baseline_cloud_download_24
                else R.drawable.ic_baseline_cloud_upload_24
            // Any direction other than CLOUD_TO_PHONE, unknown values included, gets the upload
            // icon.
            binding.smsIcon.setImageResource(res)
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // The row is not attached here because RecyclerView attaches it itself.
                val binding = SmsListItemBinding.inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
