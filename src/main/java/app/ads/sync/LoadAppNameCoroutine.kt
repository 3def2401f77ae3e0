package app.ads.sync

import androidx.leanback.widget.Q0_2
import util.StateFlows

/**
 * Collects the search results for [appName] into the adapter.
 */
suspend fun loadAppName(fragment: SearchFragment, appName: String, adAppSearchResultAdapter: Q0_2) {
    // Suspends while the flow is collected, handing each page to the adapter.
    StateFlows.collect(fragment.getSearchViewModel().searchApps(appName)) { collectAdApps(adAppSearchResultAdapter, it) }
}
