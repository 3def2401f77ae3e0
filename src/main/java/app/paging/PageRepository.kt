/*
 * Exposes the sign-in requests as cold flows. Each emits one UiState that safeApiCall builds from
 * the matching AuthApi call, and each collection repeats the request.
 */
package app.paging

import api.AuthApi
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Sign-in repository: each call emits the backend's answer as one UiState. */
class PageRepository(val fetcher: AuthApi) {
    fun loginWithPhoneNumber(phoneNumber: String, countryCode: String): Flow<UiState> = flow {
        emit(safeApiCall { fetchTwoKeys(this@PageRepository, phoneNumber, countryCode) })
    }

    /**
     * The parameters arrive country code first but are handed on phone number first, the same
     * order that loginWithPhoneNumber uses.
     */
    fun requestLoginOtp(countryCode: String, phoneNumber: String): Flow<UiState> = flow {
        emit(safeApiCall { fetchTwoKeysAlt(this@PageRepository, phoneNumber, countryCode) })
    }

    /**
     * Unlike the other calls, this one builds its flow from a NamedValueContinuation that holds
     * the repository, the session key and the OTP.
     */
    fun verifyLoginOtp(sessionKey: String, otp: String): Flow<UiState> =
        android.support.v4.media.session.a_2.H(NamedValueContinuation(this, sessionKey, otp))

    fun logout(sessionKey: String): Flow<UiState> = flow {
        emit(safeApiCall { fetchOneKey(this@PageRepository, sessionKey) })
    }

    fun searchKeys(packageName: String, signature: String, countryCode: String): Flow<UiState> = flow {
        emit(safeApiCall { fetchThreeKeys(this@PageRepository, packageName, signature, countryCode) })
    }
}
