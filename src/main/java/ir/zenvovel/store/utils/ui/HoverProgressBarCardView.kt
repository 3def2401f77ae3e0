/*
 * Focusable card view whose focus drawable is the play button background over a transparent
 * drawable. It looks up its install button card once, when it is constructed.
 */
package ir.zenvovel.store.utils.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import ui.dialog.FocusableCardView
import ir.zenvovel.store.R

class HoverProgressBarCardView(context: Context?, attrs: AttributeSet?) :
    FocusableCardView(
        0,
        context?.resources?.getDrawable(R.drawable.play_button_background),
        ColorDrawable(Color.TRANSPARENT),
        context,
        attrs,
    ) {
    /**
     * Looked up during construction, so R.id.installButton must already be present in this view or
     * the !! throws.
     */
    private val cardView = findViewById<CardView>(R.id.installButton)!!

    override fun getCardView(): CardView {
        return cardView
    }
}
