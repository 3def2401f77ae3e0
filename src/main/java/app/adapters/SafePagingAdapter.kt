/*
 * Lets a row wait for its paging adapter's refresh to settle before acting on whether it has
 * items.
 */
package app.adapters

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.LoadState
import kotlinx.coroutines.flow.first

/** Waits on the first load of a paged row adapter. */
object SafePagingAdapter {
    /**
     * Suspends until the adapter's refresh first settles, then calls onLoaded once with whether the
     * adapter holds items (the reading ViewModelDelegates.observeAdapter gives browse rows).
     */
    suspend fun awaitLoad(adapter: PagingDataAdapter<*>, onLoaded: (Any?) -> Unit) {
        // first suspends until the refresh state is NotLoading; Loading and Error do not match, so
        // the wait continues until a later refresh completes.
        adapter.loadStateFlow.first { it.refresh is LoadState.NotLoading }
        onLoaded(adapter.size() > 0)
    }
}
