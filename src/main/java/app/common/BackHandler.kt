/*
 * A function object that finishes the given activity for kind 2 only; every kind returns Unit.
 */
package app.common

import android.app.Activity
import androidx.fragment.app.Fragment

/** Back (or the button) of a blocking dialog: kind 2 closes the activity behind the dialog. */
class BackHandler(private val kind: Int, private val dialog: Fragment, private val activity: Activity) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 2) activity.finish()
        return Unit
    }
}
