package app.channel.details

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.PagingData

/**
 * Submits every emitted page snapshot to the row adapter.
 */
internal class RowUpdateCoroutine(
    private val adapter: PagingDataAdapter<Any>,
) : suspend (PagingData<Any>) -> Unit {

    override suspend fun invoke(pagingData: PagingData<Any>) {
        // Each new snapshot replaces the previous one in the adapter.
        adapter.submitData(pagingData)
    }
}
