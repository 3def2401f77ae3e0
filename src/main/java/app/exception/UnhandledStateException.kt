package app.exception

/** Thrown where a `when` over a closed set of states meets one that it does not handle. */
class UnhandledStateException : IllegalStateException("Unhandled state")
