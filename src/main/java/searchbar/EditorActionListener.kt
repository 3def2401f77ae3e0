/*
 * Maps the editor's IME actions to a SearchBarRunnable posted on the bar 500 ms later, after the
 * keyboard is hidden; the runnable's code, 1 or 2, picks what it does. Any other action is left to
 * the editor.
 */
package searchbar

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.tabs.CheckoutArgs
import app.tabs.SearchBarRunnable
import ir.zenvovel.common.tab.CustomSearchBar

/**
 * Keyboard actions of the search bar's text editor: search (or enter) hides the keyboard and runs
 * the query at once; go hides the keyboard and asks for voice search on the next focus of the orb.
 */
class EditorActionListener(private val searchBar: CustomSearchBar, private val kind: Int) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_NULL -> {
                searchBar.hideKeyboard()
                searchBar.postDelayed(SearchBarRunnable(CheckoutArgs(searchBar), 1), 500L)
                // True tells the TextView that the action was handled.
                true
            }
            EditorInfo.IME_ACTION_GO -> {
                searchBar.hideKeyboard()
                searchBar.postDelayed(SearchBarRunnable(CheckoutArgs(searchBar), 2), 500L)
                // False reports the GO action as unhandled.
                false
            }
            else -> false
        }
    }
}
