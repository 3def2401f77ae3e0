package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter

/**
 * Collects the search results for [appName] into the adapter.
 */
suspend fun loadAppName(fragment: SearchFragment, appName: String, adAppSearchResultAdapter: PagingDataAdapter<Any>) {
    // Suspends while the flow is collected, handing each page to the adapter.
    fragment.searchViewModel.searchApps(appName).collect { collectAdApps(adAppSearchResultAdapter, it) }
}
