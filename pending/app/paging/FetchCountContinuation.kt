package app.paging

/**
 * Counts through store.api.count over from and to, passed unchanged.
 */
suspend fun fetchCount(
    store: ItemRepository,
    from: Int,
    to: Int,
) = store.api.count(from, to)
