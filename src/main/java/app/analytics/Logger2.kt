/*
 * Gathers the analytics entry points in one object and forwards each call to a reporting helper,
 * so callers need only this name. @JvmStatic lets Java call them as static methods. The two-string
 * and three-string logEvent overloads share one name, so the argument count alone picks
 * button_clicked or activation_error.
 */
package app.analytics

import analytics.Logger2 as AnalyticsLogger
import android.os.Bundle
import app.purchase.PaymentCallingSource
import app.util2.reportActivationError
import app.util2.reportButtonClicked
import app.util2.reportPayment
import app.util2.reportPublicLoginPageView
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics events, as this package names the app.util2.Logger2 helpers. */
object Logger2 {
    /**
     * The one overload that takes the FirebaseAnalytics instance itself; the event name, parameter
     * map and optional Bundle go to analytics.Logger2 unchanged.
     */
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: String, map: Map<String, Any?>, bundle: Bundle?) =
        AnalyticsLogger.logEvent(analytics, event, map, bundle)

    /** button_clicked. */
    @JvmStatic
    fun logEvent(appName: String?, type: String?) = reportButtonClicked(appName, type)

    /** activation_error. */
    @JvmStatic
    fun logEvent(errorType: String?, source: String?, data: String?) = reportActivationError(errorType, source, data)

    /** public_login_page_view. */
    @JvmStatic
    fun logPage(title: String?) = reportPublicLoginPageView(title)

    /** payment. */
    @JvmStatic
    fun logPaymentEvent(appName: String?, title: String?, itemTitle: String?, price: Int?, salePrice: Int?, source: PaymentCallingSource?) =
        reportPayment(appName, title, itemTitle, price, salePrice, source)
}
