/*
 * Checks each message on the main thread against the package name in the bound intent and the
 * sender's uid, stores the outcome in PaymentServiceVerification's shared fields, and always
 * answers through the callback.
 */
package payment

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import ir.zenvovel.store.payment.sdk.PaymentServiceVerification

/**
 * Handles the messages that a client app sends to PaymentServiceVerification before it binds the
 * billing service. A message names the client's package (data "package_name"); the name is
 * accepted only when it is the one the client bound with and belongs to the sending uid. An
 * accepted name becomes the package that PaymentService expects, and the callback answers the
 * client either way.
 */
class VerificationHandler(
    private val service: Service,
    private val intent: Intent?,
    private val callback: VerificationCallback
) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        // A missing bundle or key becomes an empty string, which the isNotEmpty test then rejects.
        val packageName = msg.data?.getString("package_name") ?: ""
        val boundPackageName = intent?.getStringExtra("package_name") ?: ""
        // getPackagesForUid returns null for a uid with no packages, and null fails the contains
        // test.
        val callerPackages = service.packageManager.getPackagesForUid(msg.sendingUid)
        val verified = packageName.isNotEmpty() && packageName == boundPackageName &&
            callerPackages?.contains(packageName) == true
        // Every message overwrites both shared fields, so a rejected message also clears a package
        // that was accepted earlier.
        PaymentServiceVerification.verified = verified
        PaymentServiceVerification.expectedPackageName = if (verified) packageName else ""
        callback.invoke(msg, verified)
    }
}
