/*
 * Routes Animator callbacks to a single target object, with the integer type deciding what the
 * target is cast to and which of its members each callback touches. A type must be paired with a
 * target of the matching class, or the first callback that casts it throws ClassCastException.
 */
package app.compat2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.appcompat.widget.ActionBarOverlayLayout
import app.view.ViewAnimatorListener
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.loukwn.stagestepbar.StageStepBar

class AnimationListener(val target: Any?, val type: Int) : AnimatorListenerAdapter() {

    companion object {
        const val TRANSITION = 0
        const val VIEW_ANIMATOR = 1
        const val BOTTOM_BAR = 2
        const val ACTION_BAR_OVERLAY = 3
        const val INDICATOR = 4
    }

    /**
     * Cancel only acts for VIEW_ANIMATOR and ACTION_BAR_OVERLAY; every other type falls back to
     * the adapter's empty default.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (type) {
            VIEW_ANIMATOR -> (target as ViewAnimatorListener).onCancel()
            ACTION_BAR_OVERLAY -> (target as ActionBarOverlayLayout).run {
                w = null; j = false
            }
            else -> super.onAnimationCancel(animation)

        }
    }

    /**
     * The else branch serves INDICATOR, clearing the isAnimating flag that onAnimationStart set to
     * true.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            TRANSITION -> {
                (target as TransitionRunner).finish()
                // Detaching here means a later run of the same animator no longer calls finish on
                // this runner.
                animation.removeListener(this)
            }
            VIEW_ANIMATOR -> (target as ViewAnimatorListener).onEnd()
            BOTTOM_BAR -> HideBottomViewOnScrollBehavior.r(target as HideBottomViewOnScrollBehavior<*>)
            ACTION_BAR_OVERLAY -> (target as ActionBarOverlayLayout).run {
                w = null; j = false
            }
            else -> (target as StageStepBar).isAnimating = false
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (type) {
            VIEW_ANIMATOR -> (target as ViewAnimatorListener).onStart()
            INDICATOR -> (target as StageStepBar).isAnimating = true
            else -> super.onAnimationStart(animation)
        }
    }

    /**
     * Always builds a VIEW_ANIMATOR listener around the given target.
     */
    constructor(target: ViewAnimatorListener, anchor: View) : this(target, VIEW_ANIMATOR)

}
