package app.ads.sync

import androidx.leanback.widget.Q0_2
import androidx.paging.PagingData

internal class SearchResultCollector(
    private val adapter: Q0_2
) {
    // Hands each new page snapshot to the adapter
    suspend fun <T : Any> run(value: PagingData<T>) {
        // Must be called from a coroutine because it suspends.
        adapter.q(value)
    }
}
