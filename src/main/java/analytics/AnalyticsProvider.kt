/*
 * Returns the FirebaseAnalytics singleton for the application context that LazyFactory supplies.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import di.LazyFactory

/** Firebase Analytics for code that logs events. */
object AnalyticsProvider {
    fun firebaseAnalytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(LazyFactory.appContext())
}
