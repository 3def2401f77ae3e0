/*
 * Maps a bit mask of defaults onto the matching applyFocusScale call, passing only the scales
 * whose bits are clear.
 */
package app.effects

import android.view.View
import app.util2.applyFocusScale

/**
 * Focus scaling of card views. The shrunk build calls applyFocusScale through its default-argument
 * form: [defaults] has one bit per argument from scaleX on, and a set bit means that argument
 * takes applyFocusScale's default (the bit for scaleX is 2, for scaleY 4).
 */
object ViewEffects {
    fun applyScale(view: View, scaleX: Float, scaleY: Float, defaults: Int) {
        // Both bits (6) are checked first. For example, defaults 2 passes only scaleY, 4 passes
        // only scaleX, and 0 passes both. Other bits are ignored.
        when {
            defaults and 6 == 6 -> applyFocusScale(view)
            defaults and 2 != 0 -> applyFocusScale(view, scaleY = scaleY)
            defaults and 4 != 0 -> applyFocusScale(view, scaleX = scaleX)
            else -> applyFocusScale(view, scaleX, scaleY)
        }
    }
}
