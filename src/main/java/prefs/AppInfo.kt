/*
 * Reads this app's label through the application context's package manager on every call.
 */
package prefs

import di.LazyFactory

/** Facts about this app for analytics events. */
object AppInfo {
    /** The app's label. */
    fun appTitle(): String? {
        val context = LazyFactory.appContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }
}
