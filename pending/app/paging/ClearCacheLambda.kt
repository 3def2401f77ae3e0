package app.paging

/**
 * Wraps clearing the owner's page cache as a callable suspend action.
 */
class ClearCacheLambda(private val owner: UpdateRepository) {
    suspend operator fun invoke() = owner.pageFetcher.clearCache()
}
