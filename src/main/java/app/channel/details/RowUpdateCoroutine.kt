package app.channel.details

import androidx.leanback.paging.PagingDataAdapter
import app.paging.PagedItems

/**
 * Submits every emitted page snapshot to the row adapter.
 */
internal class RowUpdateCoroutine(
    private val adapter: PagingDataAdapter<Any>,
) : suspend (PagedItems) -> Unit {

    override suspend fun invoke(pagingData: PagedItems) {
        // Each new snapshot replaces the previous one in the adapter.
        adapter.submitData(pagingData)
    }
}
