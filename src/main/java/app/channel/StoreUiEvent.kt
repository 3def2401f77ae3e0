package app.channel

/** A one-off event of the store view model for its screen. */
sealed class StoreUiEvent

/** The store could not be reached (network error, time-out or offline). */
object StoreGeneralErrorEvent : StoreUiEvent()

/** The store answered with an error; code is its fault code, -1 when it sent none. */
data class StoreErrorEvent(val code: Int) : StoreUiEvent()
