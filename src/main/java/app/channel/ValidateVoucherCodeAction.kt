/*
 * Bundles the voucher, product and offer codes into one validation call and emits the use case's
 * result. applyVoucher fills all three codes from its arguments and never passes null.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class ValidateVoucherCodeAction(
    private val viewModel: ProductViewModel,
    private val voucherCode: String,
    private val productCode: String,
    private val offerCode: String,
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.validateVoucherCodeUseCase(ValidateVoucherCall(voucherCode, productCode, offerCode)).also {
            collector.emit(it)
        }
    }
}
