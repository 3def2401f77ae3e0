/*
 * Requests the invoice screen's order again and, when asked, hands the new order's info to a
 * callback. A coroutine on the view's lifecycle waits for the order state to move past its current
 * value and leave loading, and only a success carrying a PaymentProductOrder reaches the callback.
 */
package app.payment

import account.OrderInfo
import account.PaymentProductOrder
import androidx.lifecycle.lifecycleScope
import app.state.LoadingState
import app.state.SuccessState
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The invoice screen, as the retry of its status request (ActionDispatcher kind 2) names it. */
typealias PaymentStatusScreen = PaymentInvoiceFragment

/** What the invoice's order request hands its answer to (PaymentResultCallback kind 0). */
typealias PaymentStatusParams = (OrderInfo?) -> Unit

/**
 * Requests the invoice's order again after a connection error (the invoice's order-state collector, and ActionDispatcher
 * kind 2 with the caller's order callback): VoucherRevokeAction kind 0 places it for this screen's product, under
 * identifier when one is given. onOrderInfo gets the new order's info once the order state settles on a success.
 */
fun PaymentStatusScreen.loadPaymentStatus(identifier: String? = null, onOrderInfo: PaymentStatusParams? = null) {
    // A null identifier keeps the one the screen already holds.
    if (identifier != null) this.identifier = identifier
    if (onOrderInfo != null) {
        // The coroutine is tied to the view's lifecycle, so the callback is never called if the
        // view is destroyed before the state settles.
        viewLifecycleOwner.lifecycleScope.launch {
            // drop(1) skips the state already held when collecting starts, so an earlier success
            // is not taken for this request's answer.
            val state = purchaseViewModel.state.drop(1).first { it !is LoadingState }
            ((state as? SuccessState)?.data as? PaymentProductOrder)?.orderInfo?.let(onOrderInfo)
        }
    }
    // The request is sent last, after the collector above is launched.
    VoucherRevokeAction(this, 0)(true)
}
