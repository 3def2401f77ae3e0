package app.dialog

/** WaitingDialogFragment is InflatedFragment under the name its callers import. */
typealias WaitingDialogFragment = app.fragment.InflatedFragment
