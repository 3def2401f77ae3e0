/*
 * run acts only for kind 8, resetting the view's scroll to 0,0; other kinds do nothing.
 */
package app.task

import android.view.View

/** A task posted to a view. Kind 8 scrolls the view back to its top, e.g. after new text is set. */
class ViewTask(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 8) view.scrollTo(0, 0)
    }
}
