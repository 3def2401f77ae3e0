package app.labels

/** A text card (CardPresenter kind 1): the channel's report reasons are home-list items with a title. */
typealias LabelItem = app.home.ItemListResult.Item
