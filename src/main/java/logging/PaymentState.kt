/*
 * Writes a warning-level log line with its throwable through android.util.Log.
 */
package logging

import android.util.Log

/** The warning log MultiTypeCallback.g writes when an IME's content is refused. */
object PaymentState {
    @JvmStatic
    fun warn(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }
}
