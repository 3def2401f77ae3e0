/*
 * Verifies the call's national code through the repository and returns the first state its flow
 * emits; a flow that completes empty throws.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.VerifyNationalCodeCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class VerifyNationalCodeWithShahkarUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: VerifyNationalCodeCall): UiState = repository.verifyNationalCode(call.nationalCode).first()
}
