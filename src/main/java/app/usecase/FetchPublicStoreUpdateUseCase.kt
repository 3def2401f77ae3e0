/*
 * invoke suspends until the flow built from call emits its first UiState, returns it and stops
 * collecting; an empty flow throws NoSuchElementException.
 */
package app.usecase

import app.paging.PublicStoreRepository
import app.state.UiState
import kotlinx.coroutines.flow.first

class FetchPublicStoreUpdateUseCase(val repository: PublicStoreRepository) {
    /** The one answer to the update check that call makes on the repository (LoadPurchasesAction's RequestContinuation). */
    suspend operator fun invoke(call: suspend () -> Any): UiState = android.support.v4.media.session.a_2.H(call).first()
}
