package rating

/** A rating row's card of the user's own rating of an app or channel, which opens the rating screen. */
data class UserRatingItem(val rate: Int) {
    /** The rate as CardPresenter reads it. */
    val value: Int get() = rate
}
