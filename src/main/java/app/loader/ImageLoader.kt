/*
 * Sets a rate card's title for layout bindings. A card without a rateCardTitle child is left
 * alone, and a null title clears the text.
 */
package app.loader

import android.widget.TextView
import ir.zenvovel.store.R
import ir.zenvovel.store.utils.ui.RateCardView

/** View helpers that the layouts' bindings call. */
object ImageLoader {
    /** Binding adapter of a rate card's title: shows it in the card's title text. */
    @JvmStatic
    fun setTitle(view: RateCardView, title: String?) {
        view.findViewById<TextView>(R.id.rateCardTitle)?.text = title
    }
}
