package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Runs [loadAppName] while the fragment's view is at least STARTED.
 */
suspend fun observeAppName(fragment: SearchFragment, appName: String, adAppSearchResultAdapter: PagingDataAdapter<Any>) {
    // The collection is cancelled when the view drops below STARTED and restarted from scratch
    // when it is STARTED again.
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { loadAppName(fragment, appName, adAppSearchResultAdapter) }
}
