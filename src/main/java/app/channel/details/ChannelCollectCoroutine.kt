/*
 * Collects the paging adapter's load states with collectLatest and hands each one to a
 * ChannelRowLoader for the home fragment, so a new state cancels any handling of the previous one
 * that is still running.
 */
package app.channel.details

import androidx.leanback.paging.PagingDataAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the load states of the row adapter.
 */
internal class ChannelCollectCoroutine(
    private val adapter: PagingDataAdapter<Any>,
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val loadStates = adapter.loadStateFlow
        loadStates.collectLatest(ChannelRowLoader(fragment))
    }
}
