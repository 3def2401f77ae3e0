/*
 * Collects the view model's paged app results for one query and hands each result set to
 * SearchResultCollector, which feeds the adapter.
 */
package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import kotlinx.coroutines.flow.collectLatest

/** Pages the apps that match the query into the adapter. */
internal class SearchCollector(
    private val fragment: SearchFragment,
    private val query: String,
    private val adapter: PagingDataAdapter<Any>
) {
    suspend fun run() {
        // collectLatest cancels the handling of an older PagingData as soon as a newer one
        // arrives, so only the latest result set reaches the adapter.
        fragment.searchViewModel.searchApps(query).collectLatest { data ->
            SearchResultCollector(adapter).run(data)
        }
    }
}
