/*
 * Passes a mode-0 ChannelActionCallback for this row to SafePagingAdapter.awaitLoad. It then
 * launches ChannelCollectCoroutine in the same scope, so load-state collection for the adapter
 * starts only once awaitLoad has returned.
 */
package app.channel.details

import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.ListRow
import app.adapters.SafePagingAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Waits for the row adapter to load, then starts collecting its load states.
 */
internal class RowLoadCoroutine(
    private val adapter: PagingDataAdapter<Any>,
    private val fragment: HomeFragment,
    private val index: Int,
    private val row: ListRow,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val callback = ChannelActionCallback(fragment, index, row, 0)
        SafePagingAdapter.awaitLoad(adapter, callback)
        scope.launch(block = ChannelCollectCoroutine(adapter, fragment))
    }
}
