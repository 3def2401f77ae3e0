/*
 * Wraps key as session_key in a single-entry map for fetcher.logout.
 */
package app.paging

suspend fun fetchOneKey(repository: PageRepository, key: String) =
    repository.fetcher.logout(mapOf("session_key" to key))
