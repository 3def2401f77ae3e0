/*
 * Passes one voucher code to the view model's revoke use case and emits its untyped result to the
 * collector.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class RevokeVoucherCodeAction(
    private val viewModel: ProductViewModel,
    private val code: String
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.revokeVoucherCodeUseCase(RevokeVoucherCall(code)).also {
            collector.emit(it)
        }
    }
}
