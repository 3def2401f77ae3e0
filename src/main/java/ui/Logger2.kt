/*
 * A static forwarder for Java callers: the views and both scale factors pass to
 * applyFocusScaleToAll unchanged.
 */
package ui

import android.view.View
import app.util2.applyFocusScaleToAll

/** Focus scaling, as this package names the app.util2.Logger2 helper. */
object Logger2 {
    @JvmStatic
    fun scaleOnFocus(views: Array<View>, scaleX: Float, scaleY: Float) = applyFocusScaleToAll(views, scaleX, scaleY)
}
