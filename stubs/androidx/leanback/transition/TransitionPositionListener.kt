// Stand-in for leanback's package-private TranslationAnimationCreator.TransitionPositionListener,
// which the app's copy of createAnimation (com.bumptech.glide.c_2.e) hands to the slide and the
// animator. Own code, from that caller: it keeps the moving view's position across pause, resume,
// cancel and the end of the transition.
package androidx.leanback.transition

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.transition.Transition
import android.view.View

class TransitionPositionListener(
    private val movingView: View,
    private val viewInHierarchy: View,
    startPositionX: Int,
    startPositionY: Int,
    private val restingTranslationX: Float,
    private val restingTranslationY: Float,
) : AnimatorListenerAdapter(), Transition.TransitionListener {
    // The view's untranslated position, from its start position and the start translation set on it.
    private val baseX = startPositionX - Math.round(movingView.translationX)
    private val baseY = startPositionY - Math.round(movingView.translationY)
    private var pausedX = 0f
    private var pausedY = 0f

    /** A cancelled slide records where the view stopped, so the next slide starts from there. */
    override fun onAnimationCancel(animation: Animator) {
        val position = intArrayOf(
            Math.round(baseX + movingView.translationX),
            Math.round(baseY + movingView.translationY),
        )
        viewInHierarchy.setTag(POSITION_TAG, position)
    }

    override fun onAnimationPause(animation: Animator) {
        pausedX = movingView.translationX
        pausedY = movingView.translationY
        movingView.translationX = restingTranslationX
        movingView.translationY = restingTranslationY
    }

    override fun onAnimationResume(animation: Animator) {
        movingView.translationX = pausedX
        movingView.translationY = pausedY
    }

    override fun onTransitionEnd(transition: Transition) {
        movingView.translationX = restingTranslationX
        movingView.translationY = restingTranslationY
        transition.removeListener(this)
    }

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}

    private companion object {
        /** The view tag c_2.e reads the stored position from. */
        const val POSITION_TAG = 2131362830
    }
}
