package app.util

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.LoadState

object ViewModelDelegates {
    /** Number of pages of pageSize items that count items fill, e.g. 25 items of 10 are 3 pages. */
    fun pageCount(count: Int, pageSize: Int): Int = (count + pageSize - 1) / pageSize

    /**
     * Each time the adapter's refresh settles, calls onShown with whether the adapter holds items
     * (a browse row is shown only while it has cards); suspends while the adapter is observed.
     */
    suspend fun observeAdapter(adapter: PagingDataAdapter<*>, onShown: (Any?) -> Any?) {
        adapter.loadStateFlow.collect { states ->
            if (states.refresh is LoadState.NotLoading) onShown(adapter.size() > 0)
        }
    }
}
