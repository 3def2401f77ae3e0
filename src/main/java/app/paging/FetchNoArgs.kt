/*
 * Returns the repository api's getChannelReportReasons result; takes no other input.
 */
package app.paging

suspend fun fetchNoArgs(repository: ItemRepository) =
    repository.api.getChannelReportReasons()
