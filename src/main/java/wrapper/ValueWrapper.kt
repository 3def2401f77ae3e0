package wrapper

/** A paging adapter's combined load states, as PreferenceUpdater reads the key of a change (value: the refresh state). */
typealias ValueWrapper = androidx.paging.CombinedLoadStates
