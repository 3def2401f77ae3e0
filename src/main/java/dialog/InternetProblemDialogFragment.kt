package dialog

// The connection-problem dialog is ui.dialog.InternetProblemDialogFragment; this package imports it under its own name.
typealias InternetProblemDialogFragment = ui.dialog.InternetProblemDialogFragment
