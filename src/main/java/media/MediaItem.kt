/*
 * The data a home-row media card reads: image, title, an optional price, and a price label built
 * with a Context.
 */
package media

import android.content.Context

/** A media entry of a home row (MediaItemPresenter): image, title and an optional price with its label. */
interface MediaItem {
    fun imageUrl(): String?
    fun title(): String?
    fun price(): Number?
    fun priceLabel(context: Context): String
}
