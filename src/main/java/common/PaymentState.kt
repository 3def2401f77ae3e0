package common

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf

/** Logging and bundle helpers that the shrunk build keeps in one holder; only the members called. */
object PaymentState {
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun logException(tag: String, message: String, exception: Throwable) {
        Log.e(tag, message, exception)
    }

    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)
}
