package ratingmodels

import rating.ItemType

/** The rating screen's editable form: the user's rating of one app or channel. */
data class RatingItem(val itemId: Int, val itemType: ItemType, val userRating: Int)
