package app.paging

/**
 * Suspends on store.api.reportChannel, passing from and to unchanged, with no bounds check.
 */
suspend fun fetchRange(
    store: ItemRepository,
    from: Int,
    to: Int,
) = store.api.reportChannel(from, to)
