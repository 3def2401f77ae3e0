/*
 * Sends first, last and key as apk_id, install_type and session_key to reportInstallSucceeded.
 */
package app.paging

suspend fun fetchRangeKey(repository: RangeRepository, first: Int, last: Int, key: String) =
    repository.installApi.reportInstallSucceeded(mapOf("apk_id" to first, "install_type" to last, "session_key" to key))
