package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class CreateProductOrderGatewayUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(order: Map<String, Any?>): UiState = repository.createProductOrder("gateway", order).first()
}
