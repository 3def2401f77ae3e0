package searchbar

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ir.zenvovel.common.tab.CustomSearchBar

/**
 * Keyboard actions of the search bar's text editor: search (or enter) hides the keyboard and
 * submits the query; go hides the keyboard and starts voice search from the speech orb.
 */
class EditorActionListener(private val searchBar: CustomSearchBar, private val kind: Int) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_NULL -> {
                searchBar.hideKeyboard()
                searchBar.postDelayed({ searchBar.submitQuery() }, 500L)
                true
            }
            EditorInfo.IME_ACTION_GO -> {
                searchBar.hideKeyboard()
                searchBar.postDelayed({
                    searchBar.isFocusRequested = true
                    searchBar.speechOrb.requestFocus()
                }, 500L)
                false
            }
            else -> false
        }
    }
}
