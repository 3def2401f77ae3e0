/*
 * Runs on every load-state emission of a row and acts only when the refresh load failed, checking
 * the fragment's attachment and the open dialog before showing another.
 */
package app.channel.details

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * Handles the load states of a channel home row (ChannelCollectCoroutine): when the row's
 * refresh failed, the home screen offers its internet-problem dialog, whose retry loads again.
 * Every row reports its own failure, so the dialog is shown only while none is open.
 */
internal class ChannelRowLoader(
    private val fragment: HomeFragment,
) : suspend (CombinedLoadStates) -> Unit {

    override suspend fun invoke(states: CombinedLoadStates) {
        // isAdded comes first because parentFragmentManager throws once the fragment is detached.
        if (states.refresh is LoadState.Error && fragment.isAdded &&
            fragment.parentFragmentManager.findFragmentByTag("InternetProblemDialogFragment") == null
        ) {
            fragment.showInternetProblemDialog()
        }
    }
}
