package app.paging

/**
 * Same arguments as fetchTwoKeys, but routed to the fetcher's fetchTwoAlt.
 */
suspend fun fetchTwoKeysAlt(repository: PageRepository, key: String, secondKey: String) =
    repository.fetcher.fetchTwoAlt(key, secondKey)
