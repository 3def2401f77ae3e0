package app.core

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import ir.zenvovel.store.App

/** The application's context and analytics, as this package names them. */
object LazyFactory {
    @JvmStatic
    fun context(): Context = App.instance

    @JvmStatic
    fun analytics(): FirebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
}
