/*
 * Settles the order through the repository and suspends until its flow's first state, which it
 * returns.
 */
package app.handlers

import app.paging.PaymentRepository
import app.paging.SettleOrderCall
import app.state.UiState
import kotlinx.coroutines.flow.first

class SettleOrderUseCase(val repository: PaymentRepository) {
    suspend operator fun invoke(call: SettleOrderCall): UiState = repository.settleOrder().first()
}
