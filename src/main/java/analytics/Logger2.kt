/*
 * Gathers the analytics entry points this package calls. logEvent sends to both services, and
 * putParam fills an AppMetrica map and a Firebase bundle in one step. The remaining members
 * forward to the activation, invoice and payment reporters and the focus scaler in app.util2. A
 * caller fills one map and one bundle through putParam, then passes both to logEvent so the two
 * services get matching parameters.
 */
package analytics

import android.os.Bundle
import android.view.View
import app.purchase.PaymentCallingSource
import app.util2.applyFocusScale as focusScale
import app.util2.reportActivationButtonClicked
import app.util2.reportActivationButtonOperated
import app.util2.reportActivationError
import app.util2.reportActivationErrorType
import app.util2.reportInvoiceBackPressed
import app.util2.reportPayment
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica

/** Analytics events and focus scaling, as this package names the app.util2.Logger2 helpers. */
object Logger2 {
    /** Sends [event] to AppMetrica with [map] and to Firebase Analytics with [bundle]. */
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: String, map: Map<String, Any?>, bundle: Bundle?) {
        // AppMetrica gets the map and Firebase the bundle; a null bundle sends the Firebase event
        // with no parameters.
        AppMetrica.reportEvent(event, map)
        analytics.logEvent(event, bundle)
    }

    /** activation_button_successfully_operated. */
    @JvmStatic
    fun logEvent(source: String?) = reportActivationButtonOperated(source)

    /** Puts the same key and value into the AppMetrica map and the Firebase bundle. */
    @JvmStatic
    fun putParam(map: MutableMap<String, in Int>, bundle: Bundle, key: String, value: Int) {
        // The map is typed MutableMap<String, in Int>, so a map declared with Any, Number or Int
        // values can all take the Int.
        map[key] = value
        bundle.putInt(key, value)
    }

    /**
     * Same effect as putParam, under a second name.
     */
    @JvmStatic
    fun putValue(map: MutableMap<String, in Int>, bundle: Bundle, key: String, value: Int) = putParam(map, bundle, key, value)

    /** activation_button_clicked. */
    @JvmStatic
    fun logClick(source: String?) = reportActivationButtonClicked(source)

    /** activation_error with an empty data value. */
    @JvmStatic
    fun logError(errorType: String?, source: String?) = reportActivationErrorType(errorType, source)

    /** activation_error. */
    @JvmStatic
    fun logError(errorType: String?, source: String?, data: String?) = reportActivationError(errorType, source, data)

    /**
     * Forwards to app.util2's applyFocusScale, imported as focusScale so that this member's own
     * name does not hide it.
     */
    @JvmStatic
    fun applyFocusScale(view: View) = focusScale(view)

    /** invoice_back_pressed. */
    @JvmStatic
    fun logInvoiceEvent(appName: String?, title: String?, type: String?, source: PaymentCallingSource?) =
        reportInvoiceBackPressed(appName, title, type, source)

    /** payment. */
    @JvmStatic
    fun logPaymentEvent(appName: String?, title: String?, itemTitle: String?, price: Int?, salePrice: Int?, source: PaymentCallingSource?) =
        reportPayment(appName, title, itemTitle, price, salePrice, source)
}
