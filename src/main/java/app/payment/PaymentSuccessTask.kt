/*
 * Applies a validated voucher's result. The answer's order info goes into the activity-wide order
 * view model, which the invoice shares, before the voucher page closes.
 */
package app.payment

import account.OrderInfo
import androidx.fragment.app.activityViewModels
import app.channel.ProductOrderViewModel
import app.fragment.InflatedFragment
import app.state.SuccessState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The success work of a validated voucher (PaymentResultHandler kind 1): the answer's order info
 * replaces the invoice's, then the waiting dialog and the voucher dialog close. The last
 * constructor argument is the coroutine's continuation slot, always null here.
 */
internal class PaymentSuccessTask(
    private val state: SuccessState,
    private val fragment: VoucherFragment,
    private val dialog: InflatedFragment?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // activityViewModels gives the instance scoped to the hosting activity, the same one the
        // invoice reads.
        val orderViewModel: ProductOrderViewModel by fragment.activityViewModels()
        (state.data as OrderInfo?)?.let { orderViewModel.updateOrderInfo(it) }
        // The waiting dialog, which may be null, is handed on here before the voucher page is
        // dismissed.
        com.bumptech.glide.c_2.f(dialog)
        // This runs after the order info update, so the invoice already holds the new info when
        // the voucher page closes.
        fragment.dismiss()
    }
}
