package app.channel.details2

import androidx.leanback.widget.Q0_2
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import paging.PagingTransforms
import app.channel.ChannelViewModel

class ChannelRowCollector(
    private val rowIndex: Int,
    private val adapter: Q0_2,
    private val fragment: ChannelDetailsFragment
) {
    /**
     * collectLatest drops work on an older page set as soon as a newer one arrives.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val fragInstance = fragment
        val viewModel = fragment.viewModel.value as ChannelViewModel
        val flow = ChannelViewModel.pagedChannels(viewModel, rowIndex)
        // The current channel id is read on each emission, so a later change to channelInfo
        // applies to the next page set.
        flow.collectLatest { data ->
            // The channel being shown is left out of its own related rows
            val filteredData = PagingTransforms.filter(data) { channel ->
                channel.id != fragInstance.channelInfo?.id
            }
            adapter.q(filteredData)
        }
    }
}
