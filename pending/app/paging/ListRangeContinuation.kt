package app.paging

/**
 * Passes from and to straight to store.api.listRange, adding no checks.
 */
suspend fun listRange(
    store: RangeRepository,
    from: Int,
    to: Int,
) = store.api.listRange(from, to)
