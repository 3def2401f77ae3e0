/*
 * Handles caller verification through a Messenger: each bind clears PaymentService.resultFlow and
 * the verified flag, then hands the intent to VerificationHandler. Replies go through the returned
 * binder, and PaymentService reads the companion flags.
 */
package ir.zenvovel.store.payment.sdk

import payment.VerificationCallback
import payment.VerificationHandler
import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Messenger

class PaymentServiceVerification : Service() {

    override fun onBind(intent: Intent?): IBinder {
        PaymentService.resultFlow.value = null
        verified = false
        val callback = VerificationCallback(0)
        val verificationHandler = VerificationHandler(this, intent, callback)
        return Messenger(verificationHandler).binder
    }

    companion object {
        @JvmField
        var verified: Boolean = false

        @JvmField
        var expectedPackageName: String = ""
    }
}
