package app.paging

/**
 * Wraps asking the owner's fetcher for the launcher's latest build as a callable suspend action.
 */
class ClearCacheLambda(private val owner: UpdateRepository) {
    suspend operator fun invoke() = owner.pageFetcher.getLauncherUpdate()
}
