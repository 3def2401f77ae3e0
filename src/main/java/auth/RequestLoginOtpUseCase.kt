/*
 * Requests a login OTP through the repository, passing the country code before the phone number.
 */
package auth

import app.paging.PageRepository

class RequestLoginOtpUseCase(val repository: PageRepository) {
    operator fun invoke(countryCode: String, phoneNumber: String) = repository.requestLoginOtp(countryCode, phoneNumber)
}
