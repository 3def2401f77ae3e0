package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class GetPaymentGuideUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(): UiState = repository.getPaymentGuide().first()
}
