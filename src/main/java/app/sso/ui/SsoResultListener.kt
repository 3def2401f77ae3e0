/*
 * Invoking it calls action and drops whatever action returns, so any producer can serve as a Unit
 * callback.
 */
package app.sso.ui

import androidx.fragment.app.Fragment

/**
 * A result screen's button action: it runs the action for the fragment that shows it. kind tells
 * the screen's buttons apart (0 the main one, 1 the other).
 */
class SsoResultListener(
    val action: () -> Any?,
    val dismiss: Boolean,
    val fragment: Fragment,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
