package app.channel

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchShippingOptions
import app.paging.PaymentRepository

class LoadShippingOptionsJob(
    private val viewModel: ProductViewModel,
) {
    /**
     * Emits one shipping options state, using the repository reached through
     * getPaymentGuideUseCase.
     */
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.getPaymentGuideUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchShippingOptions(repo)
        val flow = flow(paging)
        val state = flow.first()
        scope.emit(state)
    }
}
