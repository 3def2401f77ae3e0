package app.rating

/** The rating row's own-rating card (CardPresenter kind 3) is rating.UserRatingItem. */
typealias UserRate = rating.UserRatingItem
