/*
 * Reads the fragment's listener or navigator at click time; if the chosen one is null, the click
 * does nothing.
 */
package app.sso.ui

import android.view.View

/** Runs the result screen's listener for its main button (kind 0) or its navigator for the other. */
class ResultClickListener(val fragment: ResultFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) fragment.listener?.invoke() else fragment.navigator?.invoke()
    }
}
