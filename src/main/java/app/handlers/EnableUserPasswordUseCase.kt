package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class EnableUserPasswordUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(): UiState = repository.enableUserPassword().first()
}
