package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class GetUserInfoUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(): UiState = repository.getUserInfo().first()
}
