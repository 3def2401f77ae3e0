/*
 * Sends a click on a search result to a details activity chosen by the clicked item's type, with
 * the item's id as an extra.
 */
package app.ads.sync

import android.content.Intent
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.channel.PaymentChannel
import app.model.App2
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsActivity

/** A click on a search result opens the app's or the channel's details. */
class SearchItemClickListener(private val fragment: SearchFragment) : OnItemViewClickedListener {
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // The fragment's context is null once it is detached; the click is then dropped and no
        // activity starts.
        val context = fragment.context ?: return
        // A null item or an item of any other type falls through with no effect.
        when (item) {
            is App2 -> context.startActivity(
                Intent(context, AppDetailsActivity::class.java).putExtra("app_id", item.id)
            )
            is PaymentChannel -> context.startActivity(
                Intent(context, ChannelDetailsActivity::class.java).putExtra("channel_id", item.id)
            )
        }
    }
}
