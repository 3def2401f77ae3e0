package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import androidx.paging.PagingData

/**
 * Hands one emitted page of results to the adapter.
 */
suspend fun collectAdAppsFlow(adAppSearchResultAdapter: PagingDataAdapter<Any>, data: PagingData<Any>) {
    // Each emitted page goes straight to the adapter.
    adAppSearchResultAdapter.submitData(data)
}
