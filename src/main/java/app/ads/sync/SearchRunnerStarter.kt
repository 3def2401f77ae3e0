/*
 * Restarts SearchQueryRunner each time the fragment's view reaches STARTED and cancels it when the
 * view stops, so the channel search collects only while the view is visible.
 */
package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class SearchRunnerStarter(
    private val fragment: SearchFragment,
    private val query: String,
    private val adapter: PagingDataAdapter<Any>
) {
    suspend fun run() {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SearchQueryRunner(fragment, query, adapter).run()
        }
    }
}
