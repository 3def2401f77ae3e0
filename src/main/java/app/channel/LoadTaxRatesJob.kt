/*
 * Builds FetchTaxRates over the repository from the view model's getUserCreditInfoUseCase, wraps
 * it in a flow and emits what a_2.n returns into the LiveData scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchTaxRates
import app.paging.PaymentRepository

class LoadTaxRatesJob(
    private val viewModel: ProductViewModel,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.getUserCreditInfoUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchTaxRates(repo)
        val flow = flow(paging)
        // FetchTaxRates only runs when this call collects the flow.
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
