/*
 * Thin static wrappers over android.util.Log: log writes at warning level, and error writes at
 * error level with an optional throwable.
 */
package logging

import android.util.Log

/** Warnings and errors of library code merged into the app, as this package names the log. */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
