/*
 * Backs LoginViewModel.balance by emitting the first UiState the logout use case returns for
 * token.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

suspend fun LiveDataScope<UiState>.LogoutBlock(loginViewModel: LoginViewModel, token: String) {
    emit(loginViewModel.logoutAccountUseCase(token).first())
}
