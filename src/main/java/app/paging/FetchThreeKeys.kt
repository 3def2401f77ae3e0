/*
 * Passes the three keys plus a fixed 2 to fetcher.searchKeys.
 */
package app.paging

suspend fun fetchThreeKeys(repository: PageRepository, key: String, key2: String, key3: String) =
    repository.fetcher.searchKeys(key, key2, key3, 2)
