package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

/**
 * Only the first emission of the login flow reaches the LiveData; collection stops after it.
 */
suspend fun LiveDataScope<Resource<LoginResponse>>.LoginWithPhoneBlock(loginViewModel: LoginViewModel, phone: String, otp: String) {
    emit(loginViewModel.loginWithPhoneNumberUseCase(phone, otp).first())
}
