/*
 * A no-argument callback whose constructor fixes its type. Type 0 writes the SsoResult status and
 * message into the activity's result intent, passes the back label, the code and the message to
 * d_2.o, and then finishes with result code 123. Type 1 hands the code, the result string and the
 * handler to fetchSsoToken.
 */
package app.sso.ui

import app.payment.SsoResult
import app.browse.ResultHandler
import com.bumptech.glide.d_2
import ir.zenvovel.store.R
import ir.zenvovel.store.sso.presentation.view.SsoActivity

class SsoCallback : () -> Unit {

    val activity: SsoActivity
    val result: Any?
    val code: String?
    val target: Any?
    val type: Int

    constructor(ssoActivity: SsoActivity, result: SsoResult?, resultFragment: ResultFragment, code: String?) {
        this.type = 0
        this.activity = ssoActivity
        this.code = code
        this.result = result
        this.target = resultFragment
    }

    constructor(ssoActivity: SsoActivity, code: String?, result: String?, resultHandler: ResultHandler?) {
        this.type = 1
        this.activity = ssoActivity
        this.code = code
        this.result = result
        this.target = resultHandler
    }

    override fun invoke() {
        when (this.type) {
            0 -> {
                val activity = this.activity
                activity.result.let {
                    val ssoResult = this.result as SsoResult?
                    if (ssoResult != null) {
                        it.putExtra("status_arg_key", ssoResult.status)
                        it.putExtra("status_message_arg_key", ssoResult.message)
                        // A null code is passed as an empty string.
                        d_2.o((target as ResultFragment).getString(R.string.back), this.code ?: "", ssoResult.message)
                    }
                }
                // This also runs when ssoResult is null, returning the intent without the status
                // extras.
                activity.setResult(123, activity.result)
                activity.finish()
            }

            else -> {
                // A null code again becomes an empty string.
                this.activity.fetchSsoToken(this.code ?: "", this.result as String?, this.target as ResultHandler)
            }
        }

    }
}
