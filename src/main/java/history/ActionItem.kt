/*
 * Supplies one entry's texts, price and tags on demand.
 */
package history

import android.content.Context

/**
 * An entry of an action list row (CardRowPresenter type 0): title, a Persian and an English
 * description, a price with its label and amount, and tags. Only the members the presenter reads.
 */
interface ActionItem {
    /**
     * Title, price, amount and tags may be null, while both descriptions and the price label are
     * never null.
     */
    fun title(): String?
    fun persianDescription(): String
    fun englishDescription(): String
    fun price(): String?
    fun priceLabel(context: Context): String
    fun priceAmount(): Number?
    fun tags(): List<String>?
}
