/*
 * Passes each event from the payment service's event flow to the payment activity's handler while
 * the calling coroutine keeps collecting.
 */
package app.payment

import ir.zenvovel.store.payment.sdk.PaymentService
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import kotlinx.coroutines.flow.collectLatest

internal class PaymentResultCollector(private val activity: PaymentActivity) {
    suspend fun run() {
        PaymentService.paymentEvents.collectLatest { event ->
            activity.handlePaymentEvent(event)
        }
    }
}
