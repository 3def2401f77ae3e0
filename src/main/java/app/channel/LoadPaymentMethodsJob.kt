/*
 * Builds FetchPaymentMethods over the repository from the view model's getTermsUseCase, wraps it
 * in a flow and emits what a_2.n returns for it into the LiveData scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchPaymentMethods
import app.paging.PaymentRepository

class LoadPaymentMethodsJob(
    private val viewModel: ProductViewModel,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.getTermsUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchPaymentMethods(repo)
        val flow = flow(paging)
        // FetchPaymentMethods runs only when this call collects the flow.
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
