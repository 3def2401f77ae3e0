/*
 * A one-argument callback that acts on a PaymentInvoiceFragment. Type 0 takes a Boolean. When it
 * is true and both productId and purchaseToken are present, it hides the invoice, shows the
 * progress container and places an order through purchaseViewModel. Any true value then resets
 * productOrderObservable to false. Any other type takes an OrderInfo, marks its voucher NOT_USED,
 * saves it, removes the voucher card and reports a revoke event to two analytics services.
 */
package app.payment

import account.OrderInfo
import android.view.View
import androidx.core.os.bundleOf
import app.placeholder.Placeholder
import app.purchase.PaymentCallingSource
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.R

class VoucherRevokeAction(private val host: PaymentInvoiceFragment, private val actionType: Int = 0) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Unqualified names below resolve against host through with().
        with(host) {
            when (actionType) {
                0 ->{

                    // A null or non-Boolean value makes this cast throw; false does nothing.
                    if (value as Boolean) {
                        // With a null productId the order step is skipped, but the observable
                        // below is still reset.
                        productId?.run {
                            // A null or empty token shows unableToStartPurchaseFlow and leaves the
                            // progress UI unchanged.
                            if (purchaseToken.isNullOrEmpty()) {
                                context?.run {
                                    com.bumptech.glide.c_2.y(this, getString(R.string.unableToStartPurchaseFlow))
                                }
                            } else {
                                fragmentPaymentBaseBinding.paymentBaseContainer.visibility = View.INVISIBLE
                                fragmentPaymentBaseBinding.paymentBaseProgressBarContainer.visibility = View.VISIBLE
                                // Only the pricing source sends price, discount and the
                                // per-language titles; placeOrder instead gets the host plus the
                                // base identifiers.
                                if (callingSource == PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING) {
                                    purchaseViewModel.placeOrderWithPricing(
                                        purchaseToken = purchaseToken,
                                        sourceSku = sourceSku,
                                        packageName = packageName,
                                        userId = userId,
                                        payload = payload,
                                        identifier = identifier,
                                        price = price,
                                        discount = discount,
                                        productType = productType?.value,
                                        titleFa = titleFa,
                                        titleEn = titleEn,
                                        titleAr = titleAr,
                                        titleTr = titleTr
                                    )
                                } else {
                                    purchaseViewModel.placeOrder(this, purchaseToken, sourceSku, packageName, userId, identifier, payload)
                                }

                            }
                        }
                        productOrderObservable.liveData.value = false
                    }
                }

                else ->{
                    val productSku = value as OrderInfo
                    // The passed OrderInfo is changed in place before updateOrderInfo receives it.
                    productSku.voucherCodeStatus = OrderInfo.VoucherCodeStatus.NOT_USED

                    purchaseViewModel.updateOrderInfo(productSku)

                    // Slot 1 of mainAdapter becomes Placeholder.EMPTY, and only that slot is
                    // announced as changed; secondaryAdapter is emptied entirely.
                    mainAdapter.replace(1, Placeholder.EMPTY)
                    mainAdapter.notifyArrayItemRangeChanged(1,1)
                    secondaryAdapter.clear()
                    context?.run {
                        com.bumptech.glide.c_2.y(this, getString(R.string.the_voucher_code_was_revoked))
                    }

                    // A missing appName or title is sent as an empty string to both services,
                    // under the same event name and keys.
                    val title = productOrder?.productInfo?.title
                    di.LazyFactory.getAnalytics().logEvent("invoice_revoke_voucher_code_card_clicked",
                        bundleOf("app_name" to (appName ?: ""), "title" to (title ?: "")))

                    AppMetrica.reportEvent("invoice_revoke_voucher_code_card_clicked",
                        mapOf("app_name" to (appName ?: ""), "title" to (title ?: "")))
                }
            }

        }
        // Every branch ends here, so the result is always Unit.
        return Unit
    }
}
