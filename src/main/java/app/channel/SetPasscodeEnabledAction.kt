/*
 * Passes the enabled flag, fixed at construction, to the view model's passcode use case and emits
 * the result.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class SetPasscodeEnabledAction(
    private val viewModel: ProductViewModel,
    private val enabled: Boolean
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.setPaymentProfilePasscodeEnabledUseCase(SetPasscodeEnabledCall(enabled)).also {
            collector.emit(it)
        }
    }
}
