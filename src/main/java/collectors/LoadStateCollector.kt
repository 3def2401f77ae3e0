/*
 * Reacts to load-state emissions by handing a callback a section titled by the channel_related
 * string.
 */
package collectors

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.channel.details.ChannelActionCallback
import app.model.ChannelSection
import ir.zenvovel.store.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the load states of a details screen's row adapter (kind 2: the channel screen's row of
 * the other channels of its sub-collection, RowSelectionCollector): each refresh that ends with
 * channels in the adapter hands the callback the row's section, which puts the row on the screen.
 */
class LoadStateCollector(
    private val kind: Int,
    private val adapter: PagingDataAdapter<*>,
    private val callback: ChannelActionCallback
) : FlowCollector<CombinedLoadStates> {
    override suspend fun emit(value: CombinedLoadStates) {
        // Any kind other than 2 ignores every state. For kind 2, a settled refresh with an empty
        // adapter adds nothing.
        if (kind == 2 && value.refresh is LoadState.NotLoading && adapter.size() > 0) {
            // This runs on every qualifying emission, so several settled refreshes can hand the
            // callback a section more than once.
            callback(ChannelSection(callback.fragment.getString(R.string.channel_related)))
        }
    }
}
