/*
 * Reports the app's events to analytics. The four-argument logEvent sends to both Firebase
 * Analytics and AppMetrica. The other helpers send to AppMetrica only, under fixed event names and
 * single parameter keys.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica

/** Logs the app's events to Firebase Analytics (as a bundle) and AppMetrica (as a map). */
object Logger {
    @JvmStatic
    fun logEvent(context: Context, name: String, data: Map<String, String>, bundle: Bundle) {
        // Firebase gets the bundle and AppMetrica the map, and neither is built from the other, so
        // the caller must fill both with the same parameters.
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
        AppMetrica.reportEvent(name, data)
    }

    /** An event without parameters (AppMetrica only: no context at hand). */
    @JvmStatic
    fun logEvent(name: String) = AppMetrica.reportEvent(name)

    /** An event with the screen or flow that raised it as its "source" parameter. */
    @JvmStatic
    fun logEventWithSource(source: String?, name: String) = AppMetrica.reportEvent(name, mapOf("source" to source))

    /** A step of a user flow, as the event "flow_step" with the step's name. */
    @JvmStatic
    fun logFlowStep(step: String) = AppMetrica.reportEvent("flow_step", mapOf("step" to step))

    /** A screen shown, as the event "screen_view" with the screen's name. */
    @JvmStatic
    fun logScreen(name: String) = AppMetrica.reportEvent("screen_view", mapOf("screen" to name))
}
