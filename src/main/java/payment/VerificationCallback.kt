/*
 * Replies on a message's replyTo messenger with the request's what code and a boolean "verified"
 * extra.
 */
package payment

import android.os.Bundle
import android.os.Message
import android.os.RemoteException

/** Answers a verification message on its reply messenger; kind 0 is the billing service's check. */
class VerificationCallback(val kind: Int) {

    fun invoke(request: Message, verified: Boolean) {
        // A message without a reply messenger gets no answer.
        val replyTo = request.replyTo ?: return
        val reply = Message.obtain(null, request.what)
        reply.data = Bundle().apply { putBoolean("verified", verified) }
        try {
            replyTo.send(reply)
        } catch (e: RemoteException) {
            // The client went away before the answer; nothing waits for it.
        }
    }
}
