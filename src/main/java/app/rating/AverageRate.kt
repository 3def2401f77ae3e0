package app.rating

/** The rating row's average-rating card (CardPresenter kind 3) is rating.OverallRatingItem. */
typealias AverageRate = rating.OverallRatingItem
