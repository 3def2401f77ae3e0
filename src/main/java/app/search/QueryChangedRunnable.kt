/*
 * Reads the bar's edit text when run, not when posted, so the query is whatever the bar holds by
 * then.
 */
package app.search

import ir.zenvovel.common.tab.CustomSearchBar

/** Posted on each edit of the search bar's text: hands the current text on as the query. */
class QueryChangedRunnable(private val searchBar: CustomSearchBar) : Runnable {
    override fun run() {
        searchBar.setSearchQueryInternal(searchBar.searchEditText.text.toString())
    }
}
