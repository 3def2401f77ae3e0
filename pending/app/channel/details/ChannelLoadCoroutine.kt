package app.channel.details

import androidx.leanback.widget.Q0_2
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
    private val adapter: Q0_2,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest drops work on an older page snapshot when a newer one arrives.
        ChannelViewModel.pagingFlow(fragment.viewModel, details.id)
            .collectLatest(RowUpdateCoroutine(adapter))
    }
}
