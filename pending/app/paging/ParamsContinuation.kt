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

    override suspend fun invoke(): Any {
        return repository.pageRepository.getPageWithParams(pageId, toQueryMap(params))
    }
}
