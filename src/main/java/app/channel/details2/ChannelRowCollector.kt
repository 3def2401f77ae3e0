/*
 * Fills one related-channels row: paged data for rowIndex comes from the fragment's
 * ChannelViewModel, the channel on screen is filtered out, and the rest is submitted to the row's
 * PagingDataAdapter.
 */
package app.channel.details2

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.PagingData
import androidx.paging.filter
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.channel.ChannelViewModel

class ChannelRowCollector(
    private val rowIndex: Int,
    private val adapter: PagingDataAdapter<Any>,
    private val fragment: ChannelDetailsFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val fragInstance = fragment
        val viewModel = fragment.viewModel.value as ChannelViewModel
        val flow = viewModel.pagedChannels(rowIndex)
        // collectLatest cancels an unfinished submitData when a newer PagingData arrives, so only
        // the latest one is submitted.
        flow.collectLatest { data ->
            // The channel being shown is left out of its own related rows
            val filteredData = data.filter { channel ->
                channel.id != fragInstance.channelInfo?.id
            }
            @Suppress("UNCHECKED_CAST")
            adapter.submitData(filteredData as PagingData<Any>)
        }
    }
}
