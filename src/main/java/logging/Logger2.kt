/*
 * Forwards analytics events and integer parameters to analytics.Logger2, and writes debug lines to
 * the Android log, all as static methods for Java callers.
 */
package logging

import analytics.Logger2 as AnalyticsLogger
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics events and debug logs, as this package names them. */
object Logger2 {
    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, event: String, map: Map<String, Any?>, bundle: Bundle?) =
        AnalyticsLogger.logEvent(analytics, event, map, bundle)

    /**
     * Passes the key and the int to the analytics helper's putParam together with both the map and
     * the bundle.
     */
    @JvmStatic
    fun putIntParam(map: MutableMap<String, in Int>, bundle: Bundle, key: String, value: Int) =
        AnalyticsLogger.putParam(map, bundle, key, value)

    /** A debug log line under [tag]. */
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag, message)
    }
}
