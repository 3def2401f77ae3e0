package app.paging

/**
 * Same input as fetchIndexed, but calls the api's getChannelRate.
 */
suspend fun fetchIndexedSimple(repository: ItemRepository, index: Int) =
    repository.api.getChannelRate(index)
