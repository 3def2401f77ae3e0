/*
 * A base text view that supplies the drawables CardFocusListener uses for non-zero types: a border
 * drawable when focused and a transparent ColorDrawable otherwise. Subclasses return the view to
 * restyle.
 */
package ui.dialog

import ir.zenvovel.store.R
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

abstract class FocusableTextView (context: Context, attrs: AttributeSet?, ) : AppCompatTextView(context, attrs) {

    abstract fun getTextView():TextView
    /**
     * Loads the drawable again on each call, so each focus gain receives its own drawable object.
     */
    fun getFocusedForeground():Drawable {
        return  resources.getDrawable(R.drawable.background_border_selected)
    }

    fun getNotFocusedForeground():Drawable{
        return ColorDrawable(Color.TRANSPARENT)
    }


}
