/*
 * Works like the off-session list but is keyed by user id. The Pager's factory makes a new
 * PaymentPagingSource on every refresh, and each page turns the body into its count and its
 * products list.
 */
package app.handlers

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import api.PagingApi
import app.paging.PaymentPagingSource
import app.paging.PaymentRepository
import app.paging.bodyOrThrow
import kotlinx.coroutines.flow.Flow

class GetProductsListUseCase(val api: PagingApi, val repository: PaymentRepository) {
    /**
     * Page size is 10. A null products list gives an empty page rather than failing the load.
     */
    operator fun invoke(packageName: String, userId: String): Flow<PagingData<Any>> = Pager(PagingConfig(pageSize = 10)) {
        PaymentPagingSource { page, limit -> api.getProducts(packageName, userId, page, limit).bodyOrThrow().let { it.count to it.products.orEmpty() } }
    }.flow

    /** The payment backend the list pages from (ActionDispatcher's paging source). */
    val service: PagingApi get() = api
}
