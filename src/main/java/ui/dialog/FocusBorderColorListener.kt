/*
 * Applies each frame of a color animation to the background of a second view, so a focus border
 * changes color over time. Each frame reads animatedValue as an Int color and applies it only
 * while the owning view's window has focus. How it is applied depends on the drawable's class: a
 * ShapeDrawable's paint color, a GradientDrawable's stroke, or the stroke of layer 1 of a
 * LayerDrawable. Strokes use the stroke_width_card_view_focused dimension, and other drawable
 * classes are left unchanged.
 */
package ui.dialog

import ir.zenvovel.store.R
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

/**
 * Type 0 expects view to be a FocusableCardView and cardView a CardView; any other type expects a
 * FocusableTextView and a TextView, matching what CardFocusListener passes.
 */
class FocusBorderColorListener(private val view:View, private val cardView: View,private val type:Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(type){
            0->{
                // Frames that arrive while another window holds focus change nothing.
                if((view as FocusableCardView).hasWindowFocus()) {
                    //update the border color only while the window has focus
                    when (val background = (cardView as CardView).background) {
                        is ShapeDrawable -> background.paint.color = animation.animatedValue as Int
                        is GradientDrawable -> {
                            // The width is read again on every frame; only the color differs from
                            // frame to frame.
                            val strokeWidth = view.resources.getDimensionPixelSize(R.dimen.stroke_width_card_view_focused)
                            background.setStroke(strokeWidth, animation.animatedValue as Int)

                        }
                        is LayerDrawable -> {
                            // The LayerDrawable needs at least two layers, with index 1 a
                            // GradientDrawable, or this line throws.
                            val item = background.getDrawable(1) as GradientDrawable
                            val strokeWidth =
                                view.resources.getDimensionPixelSize(R.dimen.stroke_width_card_view_focused)
                            item.setStroke(strokeWidth, animation.animatedValue as Int)
                        }
                    }
                }
            }
            else->{
                if((view as FocusableTextView).hasWindowFocus()) {
                //update the border color only while the window has focus
                    when (val background = (cardView as TextView).background) {
                        is ShapeDrawable -> background.paint.color = animation.animatedValue as Int
                        is GradientDrawable -> {
                            val strokeWidth = view.resources.getDimensionPixelSize(R.dimen.stroke_width_card_view_focused)
                            background.setStroke(strokeWidth, animation.animatedValue as Int)

                        }
                        is LayerDrawable -> {
                            // Same layer rule as the card branch: index 1 must exist and be a
                            // GradientDrawable.
                            val item = background.getDrawable(1) as GradientDrawable
                            val strokeWidth =
                                view.resources.getDimensionPixelSize(R.dimen.stroke_width_card_view_focused)
                            item.setStroke(strokeWidth, animation.animatedValue as Int)
                        }
                    }
                }
            }


        }

    }


}
