package app.paging

/**
 * Same input as fetchIndexed, but calls the fetcher's fetchSimple.
 */
suspend fun fetchIndexedSimple(repository: ItemRepository, index: Int) =
    repository.fetcher.fetchSimple(index)
