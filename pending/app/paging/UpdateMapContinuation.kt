package app.paging

import device.info.PagingConfig
import mapping.toFieldMap

suspend fun updateMap(
    store: RangeRepository,
    id: Int,
    values: PagingConfig,
): Any? {
    // PagingConfig becomes a field map here because updateMap takes a map.
    val map = values.toFieldMap()
    return store.api.updateMap(id, map)
}
