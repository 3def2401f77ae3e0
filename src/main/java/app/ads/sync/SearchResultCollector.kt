package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.PagingData

internal class SearchResultCollector(
    private val adapter: PagingDataAdapter<Any>
) {
    // Hands each new page snapshot to the adapter
    suspend fun run(value: PagingData<Any>) {
        // Must be called from a coroutine because it suspends.
        adapter.submitData(value)
    }
}
