/*
 * A static forwarder, so Java callers reach animateScale with one view and both factors.
 */
package views

import android.view.View
import app.util2.animateScale

/** The focus scale animation, as this package names the app.util2.Logger2 helper. */
object Logger2 {
    @JvmStatic
    fun scale(view: View, scaleX: Float, scaleY: Float) = animateScale(view, scaleX, scaleY)
}
