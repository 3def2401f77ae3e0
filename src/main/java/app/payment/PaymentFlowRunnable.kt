/*
 * Does one of two jobs for a payment invoice fragment, chosen by `kind`: 0 hides the progress
 * overlay, and any other value places an order through the fragment's purchase view model. The
 * order path picks its call from the fragment's state. An off-session flag wins first; after that
 * the calling source chooses between the pricing-gateway order, a coroutine order job and the
 * plain order. Every argument is read from the owner fragment when `invoke` runs, so those fields
 * must already be set by then.
 */
package app.payment

import android.view.View
import androidx.lifecycle.viewModelScope
import app.channel.CreateProductOrderJob
import app.source.PaymentCallingSource
import kotlinx.coroutines.launch

/**
 * Only `kind` 0 is special; every other value, negative ones included, runs the order branch.
 */
class PaymentFlowRunnable(
    val owner: PaymentInvoiceFragment,
    val kind: Int,
) : () -> Any {

    override operator fun invoke(): Any {
        when (this.kind) {
            0 -> {
                this.owner.fragmentPaymentBaseBinding.paymentBaseProgressBarContainer.visibility = View.GONE
                return Unit
            }
            else -> {
                val paymentInvoiceFragment = this.owner
                // Off-session is checked before the calling source, so a fragment with this flag
                // set never reaches any source-specific call.
                if (paymentInvoiceFragment.isFromOffSession) {
                    val vm = paymentInvoiceFragment.purchaseViewModel
                    // A null `productId` is sent as 0 rather than skipping the order.
                    val productId = paymentInvoiceFragment.productId?.toInt() ?: 0
                    val phoneNumber = paymentInvoiceFragment.phoneNumber
                    vm.placeOrderWithOffSessionPricing(productId, phoneNumber)
                } else {
                    val source = paymentInvoiceFragment.callingSource
                    if (source == PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY) {
                        // The gateway path sends the product type and the four titles but no
                        // product id.
                        paymentInvoiceFragment.purchaseViewModel.placeOrderWithPricing(
                            paymentInvoiceFragment.purchaseToken,
                            paymentInvoiceFragment.sourceSku,
                            paymentInvoiceFragment.packageName,
                            paymentInvoiceFragment.userId,
                            paymentInvoiceFragment.payload,
                            paymentInvoiceFragment.identifier,
                            paymentInvoiceFragment.price,
                            paymentInvoiceFragment.discount,
                            paymentInvoiceFragment.productType?.value,
                            paymentInvoiceFragment.titleFa,
                            paymentInvoiceFragment.titleEn,
                            paymentInvoiceFragment.titleAr,
                            paymentInvoiceFragment.titleTr
                        )
                    } else if (source == PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING) {
                        // The fields are copied into locals before the launch, so the job uses the
                        // values present at this moment even if the fragment changes them while
                        // the coroutine waits.
                        val vm = paymentInvoiceFragment.purchaseViewModel
                        val productId = paymentInvoiceFragment.productId?.toInt() ?: 0
                        val purchaseToken = paymentInvoiceFragment.purchaseToken
                        val sourceSku = paymentInvoiceFragment.sourceSku
                        val pkg = paymentInvoiceFragment.packageName
                        val userId = paymentInvoiceFragment.userId
                        val payload = paymentInvoiceFragment.payload
                        val identifier = paymentInvoiceFragment.identifier
                        val price = paymentInvoiceFragment.price
                        val discount = paymentInvoiceFragment.discount
                        // The job runs in the view model's scope, so it is cancelled with the view
                        // model rather than with the fragment.
                        vm.viewModelScope.launch(
                            block = { CreateProductOrderJob(vm, productId, purchaseToken, sourceSku, pkg, userId, identifier, payload, price, discount).run() }
                        )
                    } else {
                        // Any other calling source, null included, falls back to the plain order
                        // with the same id defaulting.
                        paymentInvoiceFragment.purchaseViewModel.placeOrder(
                            paymentInvoiceFragment.productId?.toInt() ?: 0,
                            paymentInvoiceFragment.purchaseToken,
                            paymentInvoiceFragment.sourceSku,
                            paymentInvoiceFragment.packageName,
                            paymentInvoiceFragment.userId,
                            paymentInvoiceFragment.identifier,
                            paymentInvoiceFragment.payload
                        )
                    }
                }
                return Unit
            }
        }
    }
}
