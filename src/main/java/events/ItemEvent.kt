package events

/** ItemEvent is Item under the name its callers import. */
typealias ItemEvent = app.home.ItemListResult.Item
