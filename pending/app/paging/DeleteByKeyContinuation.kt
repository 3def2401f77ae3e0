package app.paging

/**
 * Passes from, to and key unchanged to store.api.deleteByKey; no range check.
 */
suspend fun deleteByKey(
    store: RangeRepository,
    from: Int,
    to: Int,
    key: String,
) = store.api.deleteByKey(from, to, key)
