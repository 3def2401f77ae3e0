/*
 * Both analytics members fetch the instance from AnalyticsProvider on each call, while appContext
 * returns the App singleton.
 */
package di

import analytics.AnalyticsProvider
import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import ir.zenvovel.store.App

/** The application's context and analytics identity, for code that has no context at hand. */
object LazyFactory {
    fun appContext(): Context = App.instance

    /** Firebase Analytics, where the report helpers (app.util2.Logger2) send their events. */
    fun getAnalytics(): FirebaseAnalytics = AnalyticsProvider.firebaseAnalytics()

    /** Firebase Analytics gets the id this device is known by. */
    fun setUserId(userId: String) {
        // The id stays set on the Firebase instance and goes with events logged afterwards.
        AnalyticsProvider.firebaseAnalytics().setUserId(userId)
    }
}
