/*
 * Writes debug log lines and reports the public login page view event with the given title.
 */
package app.logging

import android.util.Log
import app.util2.reportPublicLoginPageView

/** Debug logs and analytics events, as this package names them. */
object Logger2 {
    /** A debug log line under [tag]. */
    @JvmStatic
    fun log(tag: String?, message: String) {
        Log.d(tag, message)
    }

    /** public_login_page_view. */
    @JvmStatic
    fun logEvent(title: String?) = reportPublicLoginPageView(title)
}
