/*
 * Builds FetchShippingOptions over the repository from the view model's getPaymentGuideUseCase,
 * wraps it in a flow and emits what a_2.n returns for that flow into the LiveData scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchShippingOptions
import app.paging.PaymentRepository

class LoadShippingOptionsJob(
    private val viewModel: ProductViewModel,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.getPaymentGuideUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchShippingOptions(repo)
        val flow = flow(paging)
        // The repository is not touched until this call collects the flow.
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
