/*
 * Feeds the paged channel search for one query into the adapter. collectLatest cancels an
 * unfinished submitData when newer PagingData arrives, and cachedIn keeps the loaded pages in the
 * view model's scope.
 */
package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn

import kotlinx.coroutines.flow.collectLatest

internal class SearchQueryRunner(
    private val fragment: SearchFragment,
    private val query: String,
    private val adapter: PagingDataAdapter<Any>
) {
    suspend fun run() {
        val searchViewModel = fragment.searchViewModel
        val res = searchViewModel.searchChannelUseCase(query).cachedIn(
            searchViewModel.viewModelScope
        )
        res.collectLatest { data ->
            SearchResultCollector(adapter).run(data)
        }
    }
}
