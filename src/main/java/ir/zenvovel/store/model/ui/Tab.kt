package ir.zenvovel.store.model.ui

/** Tab is TabTitleItem under the name its callers import. */
typealias Tab = app.ui.items.TabTitleItem
