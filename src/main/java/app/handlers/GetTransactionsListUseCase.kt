/*
 * Pages the user's transactions ten at a time; by the pager's default, the first load asks for
 * thirty.
 */
package app.handlers

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import api.PagingApi
import app.login.NavigationAction
import app.paging.PaymentRepository
import kotlinx.coroutines.flow.Flow

class GetTransactionsListUseCase(val api: PagingApi, val repository: PaymentRepository) {
    /** The user's transactions, paged by the code's transactions loader (NavigationAction kind 6). */
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(): Flow<PagingData<Any>> = Pager(PagingConfig(pageSize = 10)) {
        // Called again on every invalidation, because the pager needs a fresh source each time.
        NavigationAction(this, 6)() as PagingSource<Int, Any>
    }.flow
}
