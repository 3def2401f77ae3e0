/*
 * Suspend function object that asks the page repository to check updates for request and key,
 * passing false.
 */
package app.paging

import purchase.PurchaseQuery

class RequestContinuation(
    private val repository: StoreRepository,
    private val request: PurchaseQuery,
    private val key: String
): suspend () -> Any {

    override suspend fun invoke(): Any {
        return repository.pageRepository.checkUpdates(request, false, key)
    }
}
