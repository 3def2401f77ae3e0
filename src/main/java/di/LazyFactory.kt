package di

import analytics.AnalyticsProvider
import android.content.Context
import ir.zenvovel.store.App

/** The application's context and analytics identity, for code that has no context at hand. */
object LazyFactory {
    fun appContext(): Context = App.instance

    /** Firebase Analytics gets the id this device is known by. */
    fun setUserId(userId: String) {
        AnalyticsProvider.firebaseAnalytics().setUserId(userId)
    }
}
