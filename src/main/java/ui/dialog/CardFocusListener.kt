/*
 * Swaps a focusable view's background between its focused and unfocused drawables. While the view
 * is focused, it runs a color animation whose frames FocusBorderColorListener applies to that
 * background. Type 0 treats the view as a FocusableCardView and works on getCardView(); any other
 * type treats it as a FocusableTextView and works on getTextView(). The type must match the view's
 * class, or the cast throws.
 */
package ui.dialog

import ir.zenvovel.store.R
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.view.View

class CardFocusListener(private val view:View,private val type:Int):View.OnFocusChangeListener {
    /**
     * Holds the animator from the latest focus gain so that losing focus can cancel it; each gain
     * loads a new one.
     */
    private var animator:ValueAnimator? = null
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The view given to the constructor is used, not the v passed in on each focus change.
        when(type){
            0->{
                val textView = (view as FocusableCardView)
                val cardView = textView.getCardView()
                if(hasFocus) {
                    cardView.background = textView.focusedForeground
                    //create color animator for behaviour onFocus
                    animator = AnimatorInflater.loadAnimator(view.context, R.animator.background_color_animation) as ValueAnimator
                    animator?.addUpdateListener(FocusBorderColorListener(textView,cardView,0))
                    animator?.start()
                }
                else {
                    // Cancelling first stops further frames, so none recolors the background after
                    // the unfocused drawable is restored.
                    animator?.cancel()
                    cardView.background = textView.notFocusedForeground
                }

            }
            else->{
                val appCompatTextView = (view as FocusableTextView)
                val textView = appCompatTextView.getTextView()
                if(hasFocus) {
                    textView.background = appCompatTextView.getFocusedForeground()
                    //create color animator for behaviour onFocus
                    animator = AnimatorInflater.loadAnimator(view.context, R.animator.background_color_animation) as ValueAnimator
                    animator!!.addUpdateListener(FocusBorderColorListener(appCompatTextView,textView,1))
                    animator!!.start()

                }
                else {
                    animator?.cancel()
                    textView.background = appCompatTextView.getNotFocusedForeground()
                }


            }


        }
    }
}
