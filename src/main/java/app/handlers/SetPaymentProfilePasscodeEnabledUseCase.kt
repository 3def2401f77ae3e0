/*
 * Turns the payment profile's passcode on or off, as the call's flag says, and returns the first
 * state of the repository's flow.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.SetPasscodeEnabledCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class SetPaymentProfilePasscodeEnabledUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: SetPasscodeEnabledCall): UiState = repository.setPasscodeEnabled(call.enabled).first()
}
