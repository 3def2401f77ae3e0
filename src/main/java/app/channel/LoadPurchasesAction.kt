/*
 * Builds a continuation request from the store view model's repository, the query and the
 * category, runs the view model's update use case with it, and emits the result.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*
import purchase.PurchaseQuery

class LoadPurchasesAction(
    private val viewModel: PublicStoreViewModel,
    private val query: PurchaseQuery,
    private val category: String
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.updateUseCase(
            RequestContinuation(viewModel.updateUseCase.repository, query, category)
        ).also {
            collector.emit(it)
        }
    }
}
