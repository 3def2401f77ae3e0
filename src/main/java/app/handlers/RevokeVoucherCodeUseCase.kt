/*
 * Asks the repository to revoke the call's code and returns the first state its flow emits.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.RevokeVoucherCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class RevokeVoucherCodeUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: RevokeVoucherCall): UiState = repository.revokeVoucherCode(call.code).first()
}
