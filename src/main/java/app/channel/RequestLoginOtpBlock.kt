/*
 * Backs LoginViewModel.requestOtp by passing countryCode and phone to the code-request use case
 * and emitting its first UiState.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

suspend fun LiveDataScope<UiState>.RequestLoginOtpBlock(
    loginViewModel: LoginViewModel,
    countryCode: String,
    phone: String
) {
    emit(loginViewModel.requestLoginOtpUseCase(countryCode, phone).first())
}
