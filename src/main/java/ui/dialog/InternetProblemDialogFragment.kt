package ui.dialog

/**
 * The dialog shown when the store cannot be reached (open the network settings, or reboot, or
 * retry), as the browse screens name it.
 */
typealias InternetProblemDialogFragment = AppModificationDialogFragment
