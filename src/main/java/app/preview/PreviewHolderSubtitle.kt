package app.preview

/** The banner card of kind 5 rows (title, image, app icon, subtitle): the existing AppIconItemView. */
typealias PreviewHolderSubtitle = AppIconItemView
