/*
 * Checks the voucher code against the call's product and offer codes and returns the repository
 * flow's first state; a flow that completes empty throws.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.ValidateVoucherCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class ValidateVoucherCodeUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: ValidateVoucherCall): UiState = repository.validateVoucherCode(call.voucherCode, call.productCode, call.offerCode).first()
}
