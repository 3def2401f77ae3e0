package app.preview

/** The image card of kind 4 rows (title over an image): the existing ImageTitleItemView. */
typealias PreviewHolderImage = ImageTitleItemView
