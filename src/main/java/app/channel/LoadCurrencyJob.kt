package app.channel

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import androidx.lifecycle.LiveDataScope
import paging.FetchCurrency
import app.paging.PaymentRepository

class LoadCurrencyJob(
    private val viewModel: ProductViewModel,
) {
    /**
     * Emits one currency state, using the repository reached through getUserInfoUseCase.
     */
    suspend fun run(scope: LiveDataScope<Any?>) {
        val gen = viewModel.getUserInfoUseCase.repository
        val repo: PaymentRepository = gen
        val paging = FetchCurrency(repo)
        val flow = flow(paging)
        val state = flow.first()
        scope.emit(state)
    }
}
