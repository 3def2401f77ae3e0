/*
 * Collects the view model's paged flow for one home row, keyed by the row's id, and submits each
 * snapshot to that row's adapter. collectLatest cancels a pending submit when a newer snapshot
 * arrives.
 */
package app.channel.details

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import app.model.HomeRow
import app.channel.ChannelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the paged items of a row and hands them to the row adapter.
 */
internal class ChannelLoadCoroutine(
    private val fragment: HomeFragment,
    private val details: HomeRow,
    private val adapter: PagingDataAdapter<Any>,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.viewModel.pagedChannels(details.id) as Flow<PagingData<Any>>)
            .collectLatest(RowUpdateCoroutine(adapter))
    }
}
