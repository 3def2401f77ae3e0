package app.login

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import ir.zenvovel.store.sso.presentation.view.SsoActivity

/**
 * Hilt's injection hook of an injected activity: once the activity has a context, it is injected
 * from its component, once. kind names the activity (0: AuthenticationActivity, 8: PaymentActivationActivity, 11: SsoActivity).
 */
class ContextAvailableListener(val activity: ComponentActivity, val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (kind) {
            0 -> {
                val activity = activity as AuthenticationActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent()
                }
            }
            8 -> {
                val activity = activity as PaymentActivationActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent()
                }
            }
            11 -> {
                val activity = activity as SsoActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent()
                }
            }
        }
    }
}
