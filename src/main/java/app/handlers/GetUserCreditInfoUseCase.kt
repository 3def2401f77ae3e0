package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class GetUserCreditInfoUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(): UiState = repository.getUserCreditInfo().first()
}
