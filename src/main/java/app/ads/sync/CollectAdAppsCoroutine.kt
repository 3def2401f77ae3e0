package app.ads.sync

import androidx.leanback.widget.Q0_2
import paging.PageData

/**
 * Hands one emitted page of results to the adapter.
 */
suspend fun collectAdApps(adAppSearchResultAdapter: Q0_2, data: PageData) {
    // Each emitted page goes straight to the adapter.
    adAppSearchResultAdapter.q(data)
}
