/*
 * The constants carry no data; reordering them changes their ordinals.
 */
package app.sqlite

/** The open-helper callback that failed (androidx.sqlite keeps its own enum internal). */
enum class CallbackName {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN
}
