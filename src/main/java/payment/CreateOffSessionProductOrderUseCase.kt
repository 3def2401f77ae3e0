package payment

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class CreateOffSessionProductOrderUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(order: Map<String, Any?>): UiState = repository.createProductOrder("off-session", order).first()
}
