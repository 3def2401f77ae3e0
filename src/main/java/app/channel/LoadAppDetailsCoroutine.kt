package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.storeEntry
import app.state.UiState
import data.StoreRepositoryImpl
import purchase.PurchaseQuery

/**
 * Emits one value per call; the store is cast to StoreRepositoryImpl and throws ClassCastException
 * if it is another type.
 */
internal suspend fun LiveDataScope<UiState>.loadAppDetailsCoroutine(
    viewModel: StoreViewModel,
    query: PurchaseQuery,
    text: String
) {
    emit(
        android.support.v4.media.session.a_2.n(
            android.support.v4.media.session.a_2.H {
                storeEntry(viewModel.fetchUpdateUseCase.dependency as StoreRepositoryImpl, query, false, text)
            },
            null
        )
    )
}
