/*
 * Watches the paging load states of one row's adapter and passes each change to a
 * LoadStateCollector that works through a ChannelActionCallback built for that row.
 */
package app.channel.details2

import androidx.leanback.paging.PagingDataAdapter
import app.channel.details.ChannelActionCallback
import collectors.LoadStateCollector
import app.details.PreferenceUpdater
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy

class RowSelectionCollector(
    private val rowIndex: Int,
    private val adapter: PagingDataAdapter<*>,
    private val fragment: ChannelDetailsFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val mCallback = ChannelActionCallback(
            fragment,
            rowIndex,
            adapter,
            2
        )
        // Load states come from the adapter's paging differ.
        val flow = adapter.loadStateFlow
        // PreferenceUpdater(2) serves as the key selector, so a load state whose key equals the
        // previous one is dropped; collect suspends as long as the calling coroutine runs.
        flow.distinctUntilChangedBy(PreferenceUpdater(2)).collect(
            LoadStateCollector(2, adapter, mCallback)
        )
    }
}
