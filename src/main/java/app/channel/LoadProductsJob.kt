/*
 * Builds a FetchSuspendContinuation over the repository from the view model's acceptTermsUseCase,
 * wraps it in a flow and emits the value a_2.n returns into the LiveData scope.
 */
package app.channel

import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import app.paging.FetchSuspendContinuation
import app.paging.PaymentRepository

class LoadProductsJob(
    private val viewModel: ProductViewModel,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.acceptTermsUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchSuspendContinuation(repo)
        // The flow builder defers running FetchSuspendContinuation until the flow is collected.
        val flow = flow(paging)
        val state = a_2.n(flow, null)
        scope.emit(state)
    }
}
