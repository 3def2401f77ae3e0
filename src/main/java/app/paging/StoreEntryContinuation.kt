package app.paging

import purchase.PurchaseQuery
import repository.StoreRepository

/**
 * Forwards entry, overwrite and key to store.api.storeEntry without validating.
 */
suspend fun storeEntry(
    store: StoreRepository,
    entry: PurchaseQuery,
    overwrite: Boolean,
    key: String,
) = store.api.storeEntry(entry, overwrite, key)
