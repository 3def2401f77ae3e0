/*
 * Gives Java code a Logging.logError call that writes an error-level entry through
 * android.util.Log.
 */
@file:JvmName("Logging")

package app.util

import android.util.Log

/** Logs message as an error under tag. */
fun logError(tag: String, message: String) {
    Log.e(tag, message)
}
