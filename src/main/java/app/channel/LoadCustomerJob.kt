/*
 * Builds FetchCustomer over the repository from the view model's requestOtpUseCase and emits into
 * the LiveData scope whatever a_2.n returns for that flow.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchCustomer
import app.paging.PaymentRepository

class LoadCustomerJob(
    private val viewModel: ProductViewModel,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.requestOtpUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchCustomer(repo)
        val flow = flow(paging)
        // Emission happens only after this call returns, so the scope gets one value per run.
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
