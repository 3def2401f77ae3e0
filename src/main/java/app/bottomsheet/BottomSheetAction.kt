/*
 * The sheet's confirm button branches on these two constants.
 */
package app.bottomsheet

/** What the app-modification bottom sheet's confirm button does. */
enum class BottomSheetAction {
    STOP_ALL,
    DELETE_APP,
}
