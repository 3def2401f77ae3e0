package app.slides

/** An item of the main screen's section rows (kind 4 cards): a collection item holding its app. */
typealias AppSlide = app.model.CollectionItem
