/*
 * Verifies the call's OTP code through the repository and returns the first state of the resulting
 * flow.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.VerifyOtpCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class VerifyOtpUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: VerifyOtpCall): UiState = repository.verifyOtp(call.code).first()
}
