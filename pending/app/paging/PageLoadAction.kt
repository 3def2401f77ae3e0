package app.paging

class PageLoadAction(
    private val repository: RangeRepository,
    private val page: Int,
    private val pageSize: Int,
    private val query: String,
) {
    /**
     * Fetches one page from the repository api for the given query.
     */
    suspend operator fun invoke() = repository.api.fetchPage(page, pageSize, query)
}
