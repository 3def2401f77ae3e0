/*
 * Keeps a SearchCollector running for one query only while the fragment's view is at least
 * STARTED, cancelling it on stop and starting it again on restart.
 */
package app.ads.sync

import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class SearchCollectorStarter(
    private val fragment: SearchFragment,
    private val query: String,
    private val adapter: PagingDataAdapter<Any>
) {
    suspend fun run() {
        val owner = fragment.viewLifecycleOwner
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            SearchCollector(fragment, query, adapter).run()
        }
    }
}
