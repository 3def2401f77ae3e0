package app.paging

/**
 * Passes both keys to fetchTwo in the same order they arrive.
 */
suspend fun fetchTwoKeys(repository: PageRepository, key: String, secondKey: String) =
    repository.fetcher.fetchTwo(key, secondKey)
