package app.paging

import device.info.DeviceInfo

/**
 * Hands the whole DeviceInfo target to store.api.logDeviceInfo, not an id.
 */
suspend fun remove(store: RangeRepository, target: DeviceInfo) = store.api.logDeviceInfo(target)
