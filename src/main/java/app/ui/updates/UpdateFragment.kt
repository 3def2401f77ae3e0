package app.ui.updates

/** The updates tab as the main screen and its helpers name it. */
typealias UpdateFragment = updates.UpdatesFragment
