package app.functional

/** Marks a lazy value that has not been computed yet (the lazy implementations of this package). */
internal object UNINITIALIZED_VALUE
