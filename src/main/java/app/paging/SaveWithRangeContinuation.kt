/*
 * Builds a normalized field map from values, then fetches subcollections for id; null min or max
 * pass through unchanged.
 */
package app.paging

import data.StoreRepositoryImpl
import device.info.PagingConfig
import mapping.toFieldMap
import maps.normalizeMap

suspend fun saveWithRange(
    store: StoreRepositoryImpl,
    id: Int,
    min: Int?,
    max: Int?,
    values: PagingConfig,
): Any? {
    val map = values.toFieldMap().normalizeMap()
    return store.api.getSubCollections(id, min, max, map)
}
