/*
 * Returns the repository api's getChannelDetails result for the given index.
 */
package app.paging

suspend fun fetchIndexed(repository: ItemRepository, index: Int) =
    repository.api.getChannelDetails(index)
