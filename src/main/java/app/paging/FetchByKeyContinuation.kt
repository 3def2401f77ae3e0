/*
 * Forwards key and name unchanged to store.api.getAppDetailsByPackageName, returning its result.
 */
package app.paging

suspend fun fetchByKey(
    store: RangeRepository,
    key: String,
    name: String,
) = store.api.getAppDetailsByPackageName(key, name)
