/*
 * A base card that removes its elevation, can tint its background, and registers a type 0
 * CardFocusListener so focus swaps in focusedForeground or notFocusedForeground.
 */
package ui.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.cardview.widget.CardView

abstract class FocusableCardView (backgroundColor:Int?, val focusedForeground:Drawable?
,val notFocusedForeground:Drawable?,context: Context?, attrs: AttributeSet?):CardView(context!!,attrs) {
    abstract fun getCardView(): CardView
    init {
        elevation = 0F
        backgroundColor?.let {background.setTint(it) }
        setOnFocusChangeListener(CardFocusListener(this,0))
    }
}
