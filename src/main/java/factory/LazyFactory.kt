/*
 * Returns the Firebase Analytics instance for the App singleton; getInstance yields the same one
 * on each call.
 */
package factory

import com.google.firebase.analytics.FirebaseAnalytics
import ir.zenvovel.store.App

/** The application's analytics, as this package names it. */
object LazyFactory {
    @JvmStatic
    fun get(): FirebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
}
