package app.paging

/**
 * Passes from, to and key unchanged to store.api.updateByKey; no range check.
 */
suspend fun updateByKey(
    store: RangeRepository,
    from: Int,
    to: Int,
    key: String,
) = store.api.updateByKey(from, to, key)
