/*
 * A Runnable that opens a stored intent and then finishes its activity.
 */
package callbacks

import android.app.Activity
import android.content.Intent
import kotlin.jvm.internal.Ref

/**
 * The splash's delayed step: opens the chosen screen and closes the splash, so Back does not return
 * to it. The kind is the shrunk build's selector; the splash passes 10.
 */
class DelayedNavigation(val kind: Int, private val activity: Activity, private val intent: Ref.ObjectRef<Intent>) : Runnable {
    override fun run() {
        // The intent is read from the ref when the runnable runs, not when it is built, so a later
        // assignment still takes effect.
        activity.startActivity(intent.element)
        activity.finish()
    }
}
