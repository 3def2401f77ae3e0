package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica

/** Logs the app's events to Firebase Analytics (as a bundle) and AppMetrica (as a map). */
object Logger {
    @JvmStatic
    fun logEvent(context: Context, name: String, data: Map<String, String>, bundle: Bundle) {
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle)
        AppMetrica.reportEvent(name, data)
    }
}
