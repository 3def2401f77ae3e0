/*
 * Ends a session by passing its key to the repository's logout.
 */
package auth

import app.paging.PageRepository

class LogoutAccountUseCase(val repository: PageRepository) {
    operator fun invoke(sessionKey: String) = repository.logout(sessionKey)
}
