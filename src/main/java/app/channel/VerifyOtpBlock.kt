package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

/**
 * Only the first verification result is emitted; a flow that emits nothing makes first throw.
 */
suspend fun LiveDataScope<Resource<VerifyOtpResponse>>.VerifyOtpBlock(loginViewModel: LoginViewModel, phone: String, otp: String) {
    emit(loginViewModel.verifyLoginOtpUseCase(phone, otp).first())
}
