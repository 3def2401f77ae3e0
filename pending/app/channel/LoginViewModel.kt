package app.channel

import androidx.lifecycle.ViewModel
import authusecase.LoginWithPhoneNumberUseCase
import authusecase.VerifyLoginOtpUseCase
import authusecase.RequestLoginOtpUseCase
import authusecase.LogoutAccountUseCase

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
