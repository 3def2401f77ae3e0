/*
 * Passes the entered code, as the call's named code parameter, to the OTP verification use case
 * and emits its result.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.*

class VerifyOtpAction(
    private val viewModel: ProductViewModel,
    private val otp: String
) {

    suspend operator fun invoke(collector: LiveDataScope<Any?>) {
        viewModel.verifyOtpUseCase(VerifyOtpCall(code = otp)).also {
            collector.emit(it)
        }
    }
}
