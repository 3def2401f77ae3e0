/*
 * Gives the paging adapter its identity and content checks for a mixed list of apps, channels and
 * other items.
 */
package app.ads.sync

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.channel.PaymentChannel
import app.model.App2

/** Tells search results apart: apps and channels by id, any other item by equality. */
class SearchResultDiffCallback : DiffUtil.ItemCallback<Any>() {
    /**
     * The same id means the same item even if other fields changed; an App2 and a PaymentChannel
     * are never the same item here.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
        oldItem is App2 && newItem is App2 -> oldItem.id == newItem.id
        oldItem is PaymentChannel && newItem is PaymentChannel -> oldItem.id == newItem.id
        else -> oldItem == newItem
    }

    /**
     * Contents are compared with equals. PaymentChannel is a data class, so a change only in
     * relatedRowId or rowName, which sit outside its constructor, does not count as a change.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
