/*
 * Forwards entry, the overwrite flag and key unchanged to store.api.storeEntry.
 */
package app.paging

import purchase.PurchaseQuery
import data.StoreRepositoryImpl

suspend fun storeEntry(
    store: StoreRepositoryImpl,
    entry: PurchaseQuery,
    overwrite: Boolean,
    key: String,
) = store.api.storeEntry(entry, overwrite, key)
