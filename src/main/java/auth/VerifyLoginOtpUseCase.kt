/*
 * Checks an OTP against a session key through the repository's verify call.
 */
package auth

import app.paging.PageRepository

class VerifyLoginOtpUseCase(val repository: PageRepository) {
    operator fun invoke(sessionKey: String, otp: String) = repository.verifyLoginOtp(sessionKey, otp)
}
