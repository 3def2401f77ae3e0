package app.channel.details

import androidx.leanback.widget.Q0_2
import app.paging.PagedItems

/**
 * Submits every emitted page snapshot to the row adapter.
 */
internal class RowUpdateCoroutine(
    private val adapter: Q0_2,
) : suspend (PagedItems) -> Unit {

    override suspend fun invoke(pagingData: PagedItems) {
        // Each new snapshot replaces the previous one in the adapter.
        adapter.q(pagingData)
    }
}
