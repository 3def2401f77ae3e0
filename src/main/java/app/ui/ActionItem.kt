/*
 * The constructor resolves a null type to UPDATE_ALL once, so type is never null; position is
 * stored as given.
 */
package app.ui

/**
 * The action card at the head of an updates row; a null type is the default card, update all
 * (the available-updates row's head, whose click queues every update).
 */
class ActionItem(type: ActionType?, val position: Int) {
    val type: ActionType = type ?: ActionType.UPDATE_ALL
}

/** What an updates row's action card does. */
enum class ActionType {
    UPDATE_ALL,
    STOP_ALL
}
