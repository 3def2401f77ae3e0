package app.actions

/** The action card at the head of an updates row: app.ui.ActionItem. */
typealias ActionItem = app.ui.ActionItem

/** What an updates row's action card does: app.ui.ActionType. */
typealias ActionType = app.ui.ActionType
