/*
 * Logs a payment screen view as one payment_screen_view event with the same six string parameters
 * to Firebase and AppMetrica. Any null argument is sent as an empty string.
 */
package analytics

import androidx.core.os.bundleOf
import app.purchase.PaymentCallingSource
import di.LazyFactory
import io.appmetrica.analytics.AppMetrica

/** The payment screens' page events, with the order's product, pricing and option, to both analytics services. */
object PaymentEventLogger {
    @JvmStatic
    fun logPaymentEvent(
        purchaseToken: String?,
        callingSource: PaymentCallingSource?,
        screenName: String,
        paymentProduct: String?,
        paymentPricing: String?,
        paymentOption: String?,
    ) {
        // Every value is a non-null string, so both services always get all six keys. The source
        // is the enum constant's name lowercased, so a constant named HOME is sent as home.
        val params = mapOf(
            "purchase_token" to (purchaseToken ?: ""),
            "source" to (callingSource?.name?.lowercase() ?: ""),
            "screen_name" to screenName,
            "payment_product" to (paymentProduct ?: ""),
            "payment_pricing" to (paymentPricing ?: ""),
            "payment_option" to (paymentOption ?: ""),
        )
        // bundleOf takes pairs as varargs, so the map is turned into a pair array and spread.
        // Firebase is reached through LazyFactory's instance, so no context is needed.
        LazyFactory.getAnalytics().logEvent("payment_screen_view", bundleOf(*params.toList().toTypedArray()))
        AppMetrica.reportEvent("payment_screen_view", params)
    }
}
