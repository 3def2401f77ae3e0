package app.channel

import androidx.lifecycle.ViewModel
import auth.LoginWithPhoneNumberUseCase
import auth.VerifyLoginOtpUseCase
import auth.RequestLoginOtpUseCase
import auth.LogoutAccountUseCase

/**
 * ViewModel for authentication screens.
 * Mediates actions between the UI and underlying authentication usecases.
 */
class LoginViewModel(
    val loginWithPhoneNumberUseCase: LoginWithPhoneNumberUseCase,
    val verifyLoginOtpUseCase: VerifyLoginOtpUseCase,
    val requestLoginOtpUseCase: RequestLoginOtpUseCase,
    val logoutAccountUseCase: LogoutAccountUseCase,
) : ViewModel()
