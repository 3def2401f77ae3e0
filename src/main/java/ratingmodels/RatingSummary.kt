package ratingmodels

/** The rating screen's read-only form: how many rated, and the average. */
data class RatingSummary(val ratingCount: Int, val averageRating: Float)
