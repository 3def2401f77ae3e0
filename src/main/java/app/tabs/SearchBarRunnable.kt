package app.tabs

import app.ads.sync.SearchFragment
import ir.zenvovel.common.tab.CustomSearchBar

class SearchBarRunnable(val holder: CheckoutArgs, val mode: Int) : Runnable {

    /**
     * Mode 0 refocuses from voice, mode 1 runs the current query immediately and logs it, others
     * mark a pending focus request before focusing the speech orb.
     */
    override fun run() {
        when (mode) {
            0 -> {
                (holder.target as CustomSearchBar).requestFocusFromVoice()
            }
            1 -> {
                val customSearchBar = holder.target as CustomSearchBar
                val searchFragment = customSearchBar.listener as SearchFragment
                val query: String = customSearchBar.query.orEmpty()
                searchFragment.scheduleSearch(0L, query)
                SearchFragment.logSearchEvent(query)
            }
            else -> {
                val customSearchBar = holder.target as CustomSearchBar
                // The flag is set before requestFocus so the focus listener sees it and starts
                // voice search.
                customSearchBar.isFocusRequested = true
                customSearchBar.speechOrb.requestFocus()
            }
        }
    }
}
