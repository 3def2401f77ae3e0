package app.channel.details

import androidx.leanback.widget.Q0_2
import app.browse.LoadStateFlow
import app.paging.PagedItemsDiffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the load states of the row adapter.
 */
internal class ChannelCollectCoroutine(
    private val adapter: Q0_2,
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Assumes the adapter differ is a PagedItemsDiffer; any other differ fails the cast.
        val loadStates = (adapter.d as PagedItemsDiffer).loadStateFlow as LoadStateFlow
        loadStates.collectLatest(ChannelRowLoader(fragment))
    }
}
