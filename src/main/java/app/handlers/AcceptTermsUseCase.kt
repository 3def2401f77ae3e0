package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class AcceptTermsUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(): UiState = repository.acceptTerms().first()
}
