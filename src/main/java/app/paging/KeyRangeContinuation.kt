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

    /** The form the shrunk build creates it in: with the continuation of the call (unused). */
    constructor(repository: PublicStoreRepository, pageId: Int, minKey: Int?, maxKey: Int?, completion: kotlin.coroutines.Continuation<*>?) :
        this(repository, pageId, minKey, maxKey)

    override suspend fun invoke(): Any {
        return repository.pageRepository.getKeyRange(pageId, minKey, maxKey)
    }
}
