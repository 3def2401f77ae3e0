package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class ProvideProductToSupplierUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(slug: String?): UiState = repository.provideProductToSupplier(slug).first()
}
