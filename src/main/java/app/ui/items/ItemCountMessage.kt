package app.ui.items

/** The rating row's first card: the overall rating. */
typealias ItemCountMessage = rating.OverallRatingItem
