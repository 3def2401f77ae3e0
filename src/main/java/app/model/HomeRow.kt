package app.model

/** A home row as the channels page lists it (id, title, type): the same entry as ItemListResult.Item. */
typealias HomeRow = app.home.ItemListResult.Item
