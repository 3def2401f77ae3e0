package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class RequestOtpUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(): UiState = repository.requestOtp().first()
}
