package app.browse

/** The collection page, as the result handler names it. */
typealias ListFragment = CollectionBrowseFragment
