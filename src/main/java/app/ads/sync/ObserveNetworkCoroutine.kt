package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter

/**
 * Collects the adapter's load states and passes each one to the fragment.
 */
suspend fun observeNetwork(adAppSearchResultAdapter: PagingDataAdapter<Any>, fragment: SearchFragment) {
    // Every load state the adapter emits is forwarded to the fragment in order, until this
    // coroutine is cancelled.
    adAppSearchResultAdapter.loadStateFlow.collect { updateLoadState(fragment, it) }
}
