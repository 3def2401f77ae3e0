package app.channel

/** A one-off event of the public store view model for its screen (see AuthRedirectHandler). */
sealed class RedirectState

/** The store could not be reached (network error, time-out or offline). */
object RedirectActive : RedirectState()

/** The store answered with an error; code is its fault code, -1 when it sent none. */
data class RedirectError(val code: Int) : RedirectState()
