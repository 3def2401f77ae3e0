package app.paging

class PageLoadAction(
    private val repository: RangeRepository,
    private val page: Int,
    private val pageSize: Int,
    private val query: String,
) {
    /**
     * Reports a failed install (app id, version code, error details) through the repository's install api.
     */
    suspend operator fun invoke() =
        repository.installApi.reportInstallFailed(mapOf("app_id" to page, "version_code" to pageSize, "error_details" to query))
}
