/*
 * Passes each value of PaymentActivity.resultFlow to a handler while the activity is at least
 * started.
 */
package app.payment

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import kotlinx.coroutines.flow.collectLatest

/**
 * Suspends until the activity's lifecycle is destroyed.
 */
internal suspend fun PaymentActivity.runPaymentLifecycle(onPaymentResult: suspend (Intent?) -> Unit) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels an unfinished handler when a newer value arrives, and collection
        // starts again each time the activity returns to STARTED.
        PaymentActivity.resultFlow.collectLatest(onPaymentResult)
    }
    // Clears the pending result once the lifecycle is destroyed.
    PaymentActivity.resultFlow.value = null
}
