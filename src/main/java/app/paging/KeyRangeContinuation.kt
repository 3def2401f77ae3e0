package app.paging

/**
 * Deferred call for a key range. Either bound may be null and is passed through unchanged.
 */
class KeyRangeContinuation(
    private val repository: PublicStoreRepository,
    private val pageId: Int,
    private val minKey: Int?,
    private val maxKey: Int?
): suspend () -> Any {

    override suspend fun invoke(): Any {
        return repository.pageRepository.getKeyRange(pageId, minKey, maxKey)
    }
}
