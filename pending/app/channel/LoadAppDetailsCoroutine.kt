package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.RangeRepository
import app.paging.StoreEntryContinuation
import app.query.PurchaseQuery

/**
 * Emits one value per call; the store is cast to RangeRepository and throws ClassCastException if
 * it is another type.
 */
internal suspend fun LiveDataScope<Any?>.loadAppDetailsCoroutine(
    viewModel: StoreViewModel,
    query: PurchaseQuery,
    text: String
) {
    emit(
        android.support.v4.media.session.a_2.n(
            android.support.v4.media.session.a_2.H(
                StoreEntryContinuation(viewModel.fetchUpdateUseCase.store as RangeRepository, query, false, text, null)
            ),
            null
        )
    )
}
