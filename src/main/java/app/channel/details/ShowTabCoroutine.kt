package app.channel.details

import androidx.fragment.app.FragmentTransaction
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import kotlinx.coroutines.CoroutineScope

class ShowTabCoroutine(
    private val fragment: HeaderFragment,
    private val fromIndex: Int,
    private val transaction: FragmentTransaction?,
    private val tab: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tab fragments are found by a tag equal to their index as a string.
        val currentFragment = fragment.parentFragmentManager.findFragmentByTag(
            fromIndex.toString()
        )
        if (currentFragment != null) {
            // Leaving SEARCH removes its fragment. Other tabs are hidden, except when the target tab
            // is PROFILE, where the old fragment is left untouched.
            if (fromIndex == HomeTab.SEARCH.index) {
                transaction?.remove(currentFragment)
            } else {
                if (tab != HomeTab.PROFILE.index) {
                    transaction?.hide(currentFragment)
                }
            }
        }
        val visible = SpeechSearchFragment.searchVisible
        // A value that has not been set yet counts as not shown.
        val shown = visible.value == true
        // While search is visible, the transaction is committed and the flag is cleared instead
        // of taking the commit path below.
        if (shown) {
            transaction?.commit()
            visible.setValue(false)
        } else if (transaction != null) {
            // Commits right away without adding to the back stack.
            transaction.commitNow()
        }
    }
}
