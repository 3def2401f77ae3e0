/*
 * Two pass-through queries to the repository, each returning its Flow of UiState. The repository
 * is passed on every call, so one instance serves any repository.
 */
package app.handlers

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.Flow

/**
 * The invoice's checks on the paid app: its product, and that product's status. Built with no
 * dependency (ProviderFactory case 56); the view model hands it the payment repository.
 */
class GetProductDetailsUseCase {
    fun details(repository: PaymentRepository, packageName: String): Flow<UiState> =
        repository.getProductDetails(packageName)

    fun status(repository: PaymentRepository, packageName: String): Flow<UiState> =
        repository.getProductStatus(packageName)
}
