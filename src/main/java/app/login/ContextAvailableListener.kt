package app.login

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.contextaware.OnContextAvailableListener
import app.details.InjectableActivity
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import ir.zenvovel.store.presentation.view.detail.app.AppExtraDetailsActivity
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsActivity
import ir.zenvovel.store.presentation.view.rate.RatingActivity
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import ir.zenvovel.store.sso.presentation.view.SsoActivity

/**
 * Hilt's injection hook of an injected activity: once the activity has a context, it is injected
 * from its component, once. kind names the activity (0: AuthenticationActivity,
 * 2: AppExtraDetailsActivity, 4: ChannelDetailsActivity, 8: PaymentActivationActivity, 9: RatingActivity, 11: SsoActivity, 1, 3, 5 and 6: the InjectableActivity subclasses).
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
            2 -> {
                val activity = activity as AppExtraDetailsActivity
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
            4 -> {
                val activity = activity as ChannelDetailsActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent()
                }
            }
            9 -> {
                val activity = activity as RatingActivity
                if (!activity.injected) {
                    activity.injected = true
                    activity.generatedComponent()
                }
            }
            1, 3, 5, 6 -> {
                val activity = activity as InjectableActivity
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
