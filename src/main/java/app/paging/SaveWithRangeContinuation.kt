package app.paging

import device.info.PagingConfig
import mapping.toFieldMap
import maps.normalizeMap

suspend fun saveWithRange(
    store: RangeRepository,
    id: Int,
    min: Int?,
    max: Int?,
    values: PagingConfig,
): Any? {
    // Map is normalized before sending, unlike updateMap; min and max may be null.
    val map = values.toFieldMap().normalizeMap()
    return store.api.saveWithRange(id, min, max, map)
}
