package app.channel.details

import androidx.fragment.app.a_2
import androidx.lifecycle.W_2
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import kotlinx.coroutines.CoroutineScope

class ShowTabCoroutine(
    private val fragment: HeaderFragment,
    private val fromIndex: Int,
    private val transaction: a_2?,
    private val tab: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tab fragments are found by a tag equal to their index as a string.
        val currentFragment = fragment.s()?.B(
            fromIndex.toString()
        )
        if (currentFragment != null) {
            // Leaving SEARCH calls i. Other tabs call h, except when the target tab is PROFILE,
            // where the old fragment is left untouched.
            if (fromIndex == HomeTab.SEARCH.index) {
                transaction?.i(currentFragment)
            } else {
                if (tab != HomeTab.PROFILE.index) {
                    transaction?.h(currentFragment)
                }
            }
        }
        val visible = SpeechSearchFragment.searchVisible
        val current = visible.e
        // W_2.k marks a value that has not been set yet; it counts as not shown.
        val shown = (if (current !== W_2.k) current else null) == true
        // While search is visible, the transaction is finished through e(false) and the flag is
        // cleared instead of taking the commit path below.
        if (shown) {
            transaction?.e(false)
            visible.i(false)
        } else if (transaction != null) {
            // Commits right away without adding to the back stack.
            if (transaction.g) {
                throw IllegalStateException("This transaction is already being added to the back stack")
            }
            transaction.h = false
            transaction.q.y(transaction, false)
        }
    }
}
