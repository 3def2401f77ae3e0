package wrapper

import com.google.firebase.analytics.FirebaseAnalytics
import ir.zenvovel.store.App

/**
 * Analytics identity: Firebase Analytics, kept in App.analytics, gets the id this device is known by.
 */
object LazyFactory {
    @JvmStatic
    fun setUserId(userId: String) {
        App.analytics = FirebaseAnalytics.getInstance(App.instance)
        App.analytics.setUserId(userId)
    }
}
