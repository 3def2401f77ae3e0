/*
 * Focusable card view for rating, given the accent colour and the rate icon and star drawables.
 * Each call to getCardView looks up the rate install button card again.
 */
package ir.zenvovel.store.utils.ui

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import ui.dialog.FocusableCardView
import ir.zenvovel.store.R

class RateCardView(context: Context?, attrs: AttributeSet?) :
    FocusableCardView(
        context?.resources?.getColor(R.color.colorAccent),
        context?.resources?.getDrawable(R.drawable.rate_icon),
        context?.resources?.getDrawable(R.drawable.iv_rate_stars_20dp),
        context,
        attrs,
    ) {

    override fun getCardView(): CardView {
        // Looked up again on every call; the !! throws if R.id.rateInstallButton is not present.
        return findViewById<CardView>(R.id.rateInstallButton)!!
    }
}
