/*
 * Sends the pay link to the call's recipient and returns the first state of the repository's flow;
 * later emissions are dropped.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.SendPayLinkCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class SendProductPayLinkUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: SendPayLinkCall): UiState = repository.sendProductPayLink(call.recipient).first()
}
