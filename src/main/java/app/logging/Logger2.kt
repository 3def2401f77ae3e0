package app.logging

import analytics.Logger
import android.os.Bundle
import di.LazyFactory

/** The app's analytics helpers as this package names them; only the members called. */
object Logger2 {
    /** Logs that the screen with this title was shown, to both analytics services. */
    @JvmStatic
    fun logEvent(title: String) {
        val bundle = Bundle()
        bundle.putString("title", title)
        Logger.logEvent(LazyFactory.appContext(), "page_view", mapOf("title" to title), bundle)
    }
}
