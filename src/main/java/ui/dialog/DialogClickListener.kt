/*
 * One listener class serves each button, and the index fixed at construction picks confirm or
 * dismiss for every click.
 */
package ui.dialog

import android.view.View

/** The buttons of AppModificationBottomSheet: index 0 confirms, any other index dismisses. */
class DialogClickListener(private val sheet: AppModificationBottomSheet, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (index == 0) sheet.confirm() else sheet.dismiss()
    }
}
