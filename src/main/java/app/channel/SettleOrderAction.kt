/*
 * Runs the settle-order use case with an argument-free call object and emits its single result to
 * the collector.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class SettleOrderAction(
    private val viewModel: ProductViewModel
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.settleOrderUseCase(SettleOrderCall()).also {
            collector.emit(it)
        }
    }
}
