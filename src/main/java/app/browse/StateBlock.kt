/*
 * Receives every row's load state at once. It shows the internet-problem dialog on any refresh
 * error and, while the placeholder adapter is still shown, tells FocusSuspendLambda whether all
 * refreshes are done.
 */
package app.browse

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * Handles the combined load states of the collection's rows (ItemsProcessor): when a row's
 * refresh failed, the fragment offers its internet-problem dialog, whose retry loads again. Until
 * the rows show, once no row is refreshing they replace the placeholder rows and take focus
 * (FocusSuspendLambda).
 */
class StateBlock(val fragment: CollectionBrowseFragment) {
    @Suppress("UNCHECKED_CAST")
    suspend fun handle(states: List<Any>) {
        // One failed row is enough; isAdded keeps the dialog from showing for a fragment that is
        // no longer attached.
        if (states.any { (it as CombinedLoadStates).refresh is LoadState.Error } && fragment.isAdded) {
            CollectionBrowseFragment.showInternetProblemDialog(fragment)
        }
        // A reference comparison: once rowsAdapter is the browse adapter, load states no longer
        // drive the swap.
        if (fragment.adapter !== fragment.rowsAdapter) {
            // Example: states Loading and NotLoading give false; all NotLoading or Error give
            // true, so a failed refresh also counts as done.
            val loaded = states.none { (it as CombinedLoadStates).refresh is LoadState.Loading }
            (FocusSuspendLambda(fragment, null) as suspend (Boolean) -> Unit)(loaded)
        }
    }
}
