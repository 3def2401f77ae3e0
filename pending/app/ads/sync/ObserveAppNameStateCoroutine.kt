package app.ads.sync

import androidx.leanback.widget.Q0_2
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.p_2
import paging.PageLoader
import paging.PagedFlows
import paging.SourceProvider
import source.SearchSourceFactory
import util.StateFlows

/**
 * Pages the results for [appName] from the view model's repository, caches them in the
 * view model's scope and collects them into the adapter.
 */
suspend fun observeAppNameState(fragment: SearchFragment, appName: String, adAppSearchResultAdapter: Q0_2) {
    val viewModel = fragment.appSearchViewModel
    val repository = viewModel.repository
    val config = p_2(10)
    val sourceFactory = SearchSourceFactory(4, repository, appName)
    val loader = PageLoader(SourceProvider(sourceFactory, null), null, config)
    // Caching in viewModelScope lets the paged flow outlive this collector and be shared, so it
    // survives view recreation while the view model lives.
    val results = PagedFlows.cache(loader.flow, viewModel.viewModelScope)
    // Suspends for as long as the cached flow emits; each page is handed to the adapter.
    StateFlows.collect(results) { collectAdAppsState(adAppSearchResultAdapter, it) }
}
