/*
 * Listens to the shared payment result flow, turns each intent's purchase status into the
 * service's payment state, and then broadcasts a result code to receivers that hold the payment
 * broadcast permission. invoke suspends inside collectLatest for as long as the flow is collected,
 * so it has to be called from a coroutine. Error, purchased and already-purchased results all
 * reuse the single mutable PaymentStateValue object and overwrite its status. Canceled and
 * inventory results map to fixed PaymentStates entries. The broadcast step reads that state back
 * to choose the code it sends.
 */
package payment.service

import android.content.Intent
import app.exception.UnhandledStateException
import ir.zenvovel.store.model.payment.PaymentStatus
import ir.zenvovel.store.payment.sdk.PaymentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import payment.source.PaymentResultCode
import payment.state.PaymentStateValue
import payment.state.PaymentStates

internal class PaymentInitializer(private val paymentService: PaymentService) {
    // Stores each payment result on the service and reports it to the client app as a broadcast.
    suspend operator fun invoke(scope: CoroutineScope) {
        // resultFlow is read from the PaymentService companion, while the state below is written
        // to the injected instance. A null emission is skipped without changing state or sending a
        // broadcast.
        PaymentService.resultFlow.collectLatest { intent ->

            intent ?: return@collectLatest

            // The extra must be present and hold a PaymentStatus. If it is missing, the cast of
            // null to a non-null type throws and ends the collection.
            val purchaseStatus =
                intent.getSerializableExtra("purchase_status") as PaymentStatus
            purchaseStatus.toString()

            // Any status not listed in these branches throws UnhandledStateException before any
            // broadcast is sent.
            when (purchaseStatus) {
                PaymentStatus.ERROR, PaymentStatus.PURCHASED, PaymentStatus.ALREADY_PURCHASED -> {
                    // PaymentStateValue is one shared object, so the check below reads the status
                    // written here, and the next result overwrites it.
                    PaymentStateValue.status = purchaseStatus
                    paymentService.paymentState = PaymentStateValue
                }
                PaymentStatus.CANCELED -> paymentService.paymentState = PaymentStates.CANCELED
                PaymentStatus.INVENTORY_ISSUE -> paymentService.paymentState = PaymentStates.INVENTORY_ISSUE

                else -> {
                    throw UnhandledStateException()
                }
            }
            // Comparing with the shared object separates the three results that carry a status
            // from the fixed states. For example, CANCELED sets PaymentStates.CANCELED, fails this
            // check and goes to the FAILED broadcast.
            if (paymentService.paymentState == PaymentStateValue) {
                when (PaymentStateValue.status) {
                    PaymentStatus.ERROR -> {
                        // Every broadcast uses the same action and extra key and differs only in
                        // the result code. Each one needs receivers to hold the named permission.
                        paymentService.sendBroadcast(
                            Intent("ir.zenvovel.payment.Broadcast")
                                .putExtra(
                                    "evvera_payment_result",
                                    PaymentResultCode.FAILED.statusCode
                                ),
                            "ir.zenvovel.payment.permission.BROADCAST"
                        )
                    }
                    PaymentStatus.PURCHASED -> {
                        paymentService.sendBroadcast(
                            Intent("ir.zenvovel.payment.Broadcast")
                                .putExtra(
                                    "evvera_payment_result",
                                    PaymentResultCode.SUCCEED.statusCode
                                ), "ir.zenvovel.payment.permission.BROADCAST"
                        )
                    }
                    PaymentStatus.ALREADY_PURCHASED -> {
                        paymentService.sendBroadcast(
                            Intent("ir.zenvovel.payment.Broadcast")
                                .putExtra(
                                    "evvera_payment_result",
                                    PaymentResultCode.ALREADY_SUCCEED.statusCode
                                ), "ir.zenvovel.payment.permission.BROADCAST"
                        )
                    }
                    else -> {
                        // This branch is reached only if the shared status holds a value that the
                        // branch above never stores.
                        paymentService.sendBroadcast(
                            Intent("ir.zenvovel.payment.Broadcast")
                                .putExtra(
                                    "evvera_payment_result",
                                    PaymentResultCode.UNKNOWN.statusCode
                                ), "ir.zenvovel.payment.permission.BROADCAST"
                        )
                    }
                }
            } else {
                // Canceled and inventory-issue results are both reported as FAILED, the same code
                // as ERROR.
                paymentService.sendBroadcast(
                    Intent("ir.zenvovel.payment.Broadcast")
                        .putExtra(
                            "evvera_payment_result",
                            PaymentResultCode.FAILED.statusCode
                        ),
                    "ir.zenvovel.payment.permission.BROADCAST"
                )
            }
        }
    }
}
