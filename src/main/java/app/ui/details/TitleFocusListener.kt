/*
 * Sets selected on both the card and its R.id.title child; a card without that child updates only
 * itself.
 */
package app.ui.details

import android.view.View

/** Marks a title card selected while it has focus, so its state colours and a long title's marquee follow focus. */
class TitleFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        v.isSelected = hasFocus
        v.findViewById<View>(ir.zenvovel.store.R.id.title)?.isSelected = hasFocus
    }
}
