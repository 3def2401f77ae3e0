/*
 * Callable wrapper that forwards app name and query to the repository api's search.
 */
package app.paging

class AppSearchAction(
    private val repository: RangeRepository,
    private val appName: String,
    private val query: String,
) {
    suspend operator fun invoke() = repository.api.searchApp(appName, query, 2)
}
