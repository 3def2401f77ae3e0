/*
 * Backs LoginViewModel.verifyOtp, which passes its sessionKey in as phone, and emits the verify
 * use case's first UiState.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

suspend fun LiveDataScope<UiState>.VerifyOtpBlock(loginViewModel: LoginViewModel, phone: String, otp: String) {
    emit(loginViewModel.verifyLoginOtpUseCase(phone, otp).first())
}
