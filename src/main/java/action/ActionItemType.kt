package action

/** ActionItemType is ActionType under the name its callers import. */
typealias ActionItemType = app.ui.ActionType
