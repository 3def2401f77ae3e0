package app.login

import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers

/**
 * The sign-in code step's base: the OTP input step of the activation screens, whose view models
 * come from the app graph as Hilt gives them to an injected fragment.
 */
open class OtpFragment : app.payment.activation.OtpFragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)
}
