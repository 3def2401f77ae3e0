package app.channel.details2

import androidx.leanback.widget.Q0_2
import app.browse.FlowWrapper
import app.channel.details.ChannelActionCallback
import collectors.LoadStateCollector
import app.details.PreferenceUpdater
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import paging.PagingDiffer

class RowSelectionCollector(
    private val rowIndex: Int,
    private val adapter: Q0_2,
    private val fragment: ChannelDetailsFragment
) {
    /**
     * The 2 passed to the callback, the distinct key and the collector all name the same row kind
     * and must match.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val mCallback = ChannelActionCallback(
            fragment,
            rowIndex,
            adapter,
            2
        )
        // Load states come from the adapter's paging differ; the casts fail if the adapter holds
        // another differ type.
        val flow = (adapter.d as PagingDiffer<*>).loadStateFlow as FlowWrapper<*>
        // Repeated load states with the same key are dropped before reaching the collector.
        flow.distinctUntilChangedBy(PreferenceUpdater(2)).collect(
            LoadStateCollector(2, adapter, mCallback)
        )
    }
}
