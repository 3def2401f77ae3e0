package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class PayByCreditUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(token: String?, discountCode: String?): UiState = repository.payByCredit(token, discountCode).first()
}
