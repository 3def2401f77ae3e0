package app.common

/** The retry actions of the credit screens (kinds 8 and 9 reload the credit status and the user). */
typealias ActivityResultAction = app.login.NavigationAction
