/*
 * Builds FetchCurrency over the repository held by the view model's getUserInfoUseCase, wraps it
 * in a flow and emits the value a_2.n returns into the LiveData scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchCurrency
import app.paging.PaymentRepository

class LoadCurrencyJob(
    private val viewModel: ProductViewModel,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.getUserInfoUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchCurrency(repo)
        val flow = flow(paging)
        // Nothing is fetched until this call collects the flow.
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
