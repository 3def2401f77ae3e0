/*
 * Hosts a search screen that debounces typed queries through a Handler, then shows each as a
 * single ListRow backed by a paging adapter created once per fragment instance. scheduleSearch
 * filters and stores the query, and searchRunnable later records it as lastQuery and calls
 * runSearch. runSearch launches SearchRowPublisher in the view lifecycle scope. Network state is
 * observed from onViewCreated, and pending searches are dropped in onDestroyView.
 */
package app.ads.sync

import analytics.Logger
import app.tabs.TabPage

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.viewModels
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.lifecycleScope

import ir.zenvovel.store.App

import kotlinx.coroutines.launch

import presenter.ItemPresenter
import searchbar.SearchBarListener

import app.channel.PublicStoreViewModel

import java.util.HashMap

class SearchFragment : BaseBrowseFragment(), TabPage, SearchBarListener {

    /**
     * Created in onCreate, so it outlives view recreation. It is null only before onCreate, and in
     * that case onViewCreated and the runnable skip their work.
     */
    var resultsAdapter: PagingDataAdapter<Any>? = null

    val searchViewModel: SearchViewModel by viewModels()
    val appsViewModel: PublicStoreViewModel by viewModels()

    /** The search view model under the name the rows' load callback (ChannelActionCallback) reads. */
    val viewModel: SearchViewModel get() = searchViewModel
    /**
     * pendingQuery holds the trimmed text waiting out the delay. lastQuery is the last one
     * actually run, so typing the same text again is ignored.
     */
    private var pendingQuery: String? = null
    private var lastQuery: String? = null
    val handler = Handler()
    val searchRunnable: Runnable = object : Runnable {
        override fun run() {
            val query = pendingQuery
            val adapter = resultsAdapter
            if (query != null && adapter != null) {
                lastQuery = query
                runSearch(adapter, 0, query)
            }
        }
    }

    companion object {
        fun logSearchEvent(searchTerm: String) {
            val eventParams: MutableMap<String, String> = HashMap()
            val bundle = Bundle()
            eventParams["search_term"] = searchTerm
            bundle.putString("search_term", searchTerm)
            Logger.logEvent(App.instance, "store_search", eventParams, bundle)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultsAdapter = PagingDataAdapter(ItemPresenter(3), SearchResultDiffCallback())
    }

    override fun onStart() {
        super.onStart()
        rowsSupportFragment.verticalGridView?.windowAlignment = BaseGridView.WINDOW_ALIGN_HIGH_EDGE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result row's title tells an empty search and a refused one (HTTP 429) apart.
        val adapter = resultsAdapter ?: return
        viewLifecycleOwner.lifecycleScope.launch { observeNetwork(adapter, this@SearchFragment) }
    }

    override fun onDestroyView() {
        // Removed before the view goes away, because the runnable reaches viewLifecycleOwner
        // through runSearch.
        handler.removeCallbacks(searchRunnable)
        super.onDestroyView()
    }

    override fun setOnItemClickListener() {
        onItemViewClickedListener = SearchItemClickListener(this)
    }

    fun runSearch(adapter: PagingDataAdapter<Any>, type: Int, query: String) {
        val row = ListRow(HeaderItem(query), adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            SearchRowPublisher(adapter, this@SearchFragment, type, row).run()
        }
    }

    fun scheduleSearch(delayMillis: Long, query: String) {
        handler.removeCallbacks(searchRunnable)
        // Every call first cancels the earlier post, so only the last keystroke within delayMillis
        // runs. For example, "a " trims to length 1 and is skipped, while "ab" is posted.
        if (query.isNotEmpty() && query != lastQuery && TextUtils.getTrimmedLength(query) > 1) {
            pendingQuery = query.trim()
            handler.postDelayed(searchRunnable, delayMillis)
        }
    }
}
