/*
 * Emits only the first UiState from the phone-and-otp login use case; if that flow completes
 * empty, first throws.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

suspend fun LiveDataScope<UiState>.LoginWithPhoneBlock(loginViewModel: LoginViewModel, phone: String, otp: String) {
    emit(loginViewModel.loginWithPhoneNumberUseCase(phone, otp).first())
}
