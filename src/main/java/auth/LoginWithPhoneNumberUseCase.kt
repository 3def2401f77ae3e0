/*
 * Forwards the phone number and country code, in that order, to the repository's phone login and
 * returns its result.
 */
package auth

import app.paging.PageRepository

class LoginWithPhoneNumberUseCase(val repository: PageRepository) {
    operator fun invoke(phoneNumber: String, countryCode: String) = repository.loginWithPhoneNumber(phoneNumber, countryCode)
}
