/*
 * Sends the owner's purchase list into the owner's adapter; load suspends while the list flow
 * runs, and newer paging data cancels a submit that has not finished.
 */
package app.payment

import kotlinx.coroutines.flow.collectLatest

class CreditListLoadJob(private val owner: PurchasesFragment) {
    suspend fun load() {
        owner.viewModel.getPurchasesList().collectLatest { pagingData ->
            owner.adapter.submitData(pagingData)
        }
    }
}
