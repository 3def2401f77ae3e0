package app.paging

import purchase.PurchaseQuery

/**
 * Forwards entry, overwrite and key to store.api.storeEntry without validating.
 */
suspend fun storeEntry(
    store: RangeRepository,
    entry: PurchaseQuery,
    overwrite: Boolean,
    key: String,
) = store.api.storeEntry(entry, overwrite, key)
