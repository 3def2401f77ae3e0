package model

/**
 * An entry of a collection's tab row: the first entry is the category card, the rest are the
 * collection's cards (CompatHelper.createItemList fills a row with them while it loads).
 */
data class CollectionItem(@JvmField val id: Int, @JvmField val isCategory: Boolean)
