package app.ui

/** The action card at the head of an updates row; type null is a plain leading card. */
data class ActionItem(val type: ActionType?, val position: Int)

/** What an updates row's action card does. */
enum class ActionType {
    UPDATE_ALL,
    STOP_ALL
}
