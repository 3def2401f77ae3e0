/*
 * Animates a view's focus zoom with a TimeAnimator. onTimeUpdate turns elapsed time into a
 * fraction of 150 ms and eases it with an accelerate-decelerate curve. It moves value from from
 * toward from + delta. It then sets the view's scale to 1 + 0.25 × value and its leanback shadow
 * focus level to value. Callers set view, from and delta, then start animator; the listener ends
 * the animator itself.
 */
package app.support

import android.animation.TimeAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.leanback.widget.ShadowOverlayHelper

class ScaleAnimator : TimeAnimator.TimeListener {
    val baseScale: Float = 1.0f
    val scaleFactor: Float = 0.25f
    val animator: TimeAnimator = TimeAnimator()
    val interpolator: AccelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()
    val pivotEnabled: Boolean = true

    var view: View? = null
    /**
     * Current focus level. With from 0 and delta 1, at 75 ms the fraction is 0.5, which the curve
     * keeps at 0.5, giving a scale of 1.125.
     */
    var value: Float = 0f
    var from: Float = 0f
    var delta: Float = 0f

    init {
        animator.setTimeListener(this)
    }

    override fun onTimeUpdate(animation: TimeAnimator, totalTime: Long, deltaTime: Long) {
        // At or past 150 ms the animator is ended and the fraction is clamped to 1, so the last
        // frame lands exactly on from + delta.
        val fraction = if (totalTime >= 150) {
            animator.end()
            1.0f
        } else {
            (totalTime.toDouble() / 150).toFloat()
        }
        val interpolatedFraction = interpolator.getInterpolation(fraction)
        val currentView = view
        value = from + delta * interpolatedFraction
        val scale = baseScale + value * scaleFactor
        if (pivotEnabled && currentView != null) {
            val context = currentView.context
            // Pivot sits on the bottom edge, at the right corner when the context's layout direction
            // is right-to-left, else the left.
            val rtl = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val pivotX = if (rtl) currentView.width.toFloat() else 0f
            currentView.pivotX = pivotX
            currentView.pivotY = currentView.height.toFloat()
        }
        if (currentView != null) {
            currentView.scaleX = scale
            currentView.scaleY = scale
        }
        // view must already be set here, unlike the checks above.
        ShadowOverlayHelper.setNoneWrapperShadowFocusLevel(currentView!!, value)
    }
}
