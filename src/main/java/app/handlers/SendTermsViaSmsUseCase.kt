/*
 * Asks the repository to send the terms by SMS and suspends until its flow's first state, which it
 * returns.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.SendTermsViaSmsCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class SendTermsViaSmsUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: SendTermsViaSmsCall): UiState = repository.sendTermsViaSms().first()
}
