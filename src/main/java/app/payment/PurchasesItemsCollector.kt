/*
 * Runs the purchases list's two item collectors side by side, so the progress bar and the choice
 * between the empty state and the grid update at the same time.
 */
package app.payment

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The purchases list's item collectors: the progress bar follows the adapter's loading
 * (collectGridFocus) while the first load decides between the empty state and the grid
 * (collectLoad). Suspends while either runs.
 */
class PurchasesItemsCollector(private val fragment: PurchasesFragment) {
    /**
     * coroutineScope returns only once both children end, and a failure in one cancels the other.
     */
    suspend fun collect() = coroutineScope {
        launch { fragment.collectGridFocus() }
        launch { fragment.collectLoad() }
    }
}
