/*
 * Pages the supplier subscriptions ten at a time. The pager calls its block for a fresh source on
 * each invalidation, and each load pairs the response's count with its subscriptions, null read as
 * empty.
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

class GetSuppliersSubscriptionsUseCase(val api: PagingApi, val repository: PaymentRepository) {
    operator fun invoke(): Flow<PagingData<Any>> = Pager(PagingConfig(pageSize = 10)) {
        PaymentPagingSource { page, limit -> api.getSuppliersSubscriptions(page, limit).bodyOrThrow().let { it.count to it.suppliersSubscriptions.orEmpty() } }
    }.flow
}
