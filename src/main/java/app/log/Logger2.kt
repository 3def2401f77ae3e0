package app.log

import android.util.Log

/** The app's log helpers that the shrunk build merged under this name; only the members called. */
object Logger2 {
    /** Logs an informational line under the tag. */
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
