package app.ads.sync

import androidx.leanback.widget.Q0_2
import util.StateFlows

/**
 * Collects the adapter's load states and passes each one to the fragment.
 */
suspend fun observeNetwork(adAppSearchResultAdapter: Q0_2, fragment: SearchFragment) {
    // Every load state the adapter emits is forwarded to the fragment in order, until this
    // coroutine is cancelled.
    StateFlows.collect(adAppSearchResultAdapter.d.loadStates) { updateLoadState(fragment, it) }
}
