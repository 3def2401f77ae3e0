/*
 * Hands the context to FirebaseApp.initializeApp, which builds the default app from the project's
 * settings in resources and returns null without them.
 */
package startup

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Starts Firebase, whose analytics the app reports to; without the project's Firebase settings
 * it stays off.
 */
object AppStartup {
    @JvmStatic
    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
