package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.state.UiState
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
) : ViewModel() {
    /** Asks the backend to send a new code to the phone number. */
    fun requestOtp(countryCode: String, phone: String): LiveData<UiState> =
        liveData { RequestLoginOtpBlock(this@LoginViewModel, countryCode, phone) }

    /** Checks the code against the pending session; success carries the session key. */
    fun verifyOtp(sessionKey: String, otp: String): LiveData<UiState> =
        liveData { VerifyOtpBlock(this@LoginViewModel, sessionKey, otp) }

    /** Ends the session [sessionKey] on the backend; success lets the caller clear it locally. */
    fun balance(sessionKey: String): LiveData<UiState> =
        liveData { LogoutBlock(this@LoginViewModel, sessionKey) }
}
