/*
 * Stateless helpers: two logcat writers, a Bundle builder, a Sentry breadcrumb recorder whose
 * breadcrumbs go along with later captured events, and a transaction setup that leaves adding and
 * committing to the caller.
 */
package common

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

/** Logging and bundle helpers that the shrunk build keeps in one holder; only the members called. */
object PaymentState {
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun logException(tag: String, message: String, exception: Throwable) {
        Log.e(tag, message, exception)
    }

    /**
     * bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
     */
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    /** Leaves a Sentry breadcrumb under [tag]; its message is [message], else the exception's. */
    fun logBreadcrumb(tag: String, level: SentryLevel, message: String?, exception: Throwable?) {
        val breadcrumb = Breadcrumb()
        breadcrumb.category = tag
        breadcrumb.level = level
        // With both message and exception null the breadcrumb carries no message.
        breadcrumb.message = message ?: exception?.toString()
        Sentry.addBreadcrumb(breadcrumb)
    }

    /** Prepares a transaction that adds a result page over the screen: it fades in and out. */
    fun setupTransaction(transaction: FragmentTransaction) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
    }
}
