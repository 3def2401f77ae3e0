package sso

import app.preferences.FeatureFlags
import app.state.UiState
import kotlinx.coroutines.flow.Flow
import repository.PaymentTransaction

/** Confirms another app's single sign-on through the store repository. */
class ConfirmSsoUseCase(val store: PaymentTransaction) {
    /** The signed-in user's sign-on to the app; an unknown signature is sent empty. */
    operator fun invoke(packageName: String, signature: String?): Flow<UiState> =
        store.confirmSso(packageName, signature ?: "", FeatureFlags.getSessionKey() ?: "")
}
