package app.preview

/** The app card of kind 6 rows (title, image, rating): the existing AppRateItemView. */
typealias PreviewHolderView = AppRateItemView
