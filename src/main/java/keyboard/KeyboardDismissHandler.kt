/*
 * Closing the search field's on-screen keyboard submits whatever query the bar currently holds.
 */
package keyboard

import androidx.leanback.widget.SearchEditText
import ir.zenvovel.common.tab.CustomSearchBar

/** When the on-screen keyboard of the search bar is dismissed, the typed query is submitted. */
class KeyboardDismissHandler(private val searchBar: CustomSearchBar, private val kind: Int) :
    SearchEditText.OnKeyboardDismissListener {
    override fun onKeyboardDismiss() {
        searchBar.submitQuery()
    }
}
