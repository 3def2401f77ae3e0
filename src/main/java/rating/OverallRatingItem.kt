package rating

/** A rating row's card of the average rating of an app or channel (read only). */
data class OverallRatingItem(val rating: Float) {
    /** The average as CardPresenter reads it. */
    val value: Float get() = rating
}
