package app.paging

import device.info.PagingConfig
import mapping.toQueryMap

/**
 * Deferred call that converts the paging config to a query map only when invoked.
 */
class ParamsContinuation(
    private val repository: StoreRepository,
    private val pageId: Int,
    private val params: PagingConfig
): suspend () -> Any {

    /** The form the shrunk build creates it in: with the continuation of the call (unused). */
    constructor(repository: StoreRepository, pageId: Int, params: PagingConfig, completion: kotlin.coroutines.Continuation<*>?) :
        this(repository, pageId, params)

    override suspend fun invoke(): Any {
        return repository.pageRepository.getPageWithParams(pageId, toQueryMap(params))
    }
}
