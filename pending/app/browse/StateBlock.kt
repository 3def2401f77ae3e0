package app.browse

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * Handles the combined load states of the collection's rows (ItemsProcessor): when a row's
 * refresh failed, the fragment offers its internet-problem dialog, whose retry loads again.
 */
class StateBlock(val fragment: CollectionBrowseFragment) {
    fun handle(states: List<Any>) {
        if (states.any { (it as CombinedLoadStates).refresh is LoadState.Error } && fragment.isAdded) {
            CollectionBrowseFragment.showInternetProblemDialog(fragment)
        }
    }
}
