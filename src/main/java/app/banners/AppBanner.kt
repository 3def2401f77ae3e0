package app.banners

/** A banner of the main screen's ad rows (kind 5 cards): the ads API's AdApp. */
typealias AppBanner = app.ads.model.AdApp
