package app.paging

import device.info.PagingConfig
import mapping.toFieldMap

suspend fun updateMap(
    store: RangeRepository,
    id: Int,
    values: PagingConfig,
): Any? {
    // PagingConfig becomes a field map here because getCollectionApps takes a map.
    val map = values.toFieldMap()
    return store.api.getCollectionApps(id, map)
}
