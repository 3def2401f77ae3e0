/*
 * Emits one value into the LiveData scope on each call. The value is built from a
 * ParamsContinuation over the public store's app-details repository, the collection id and the
 * paging config.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.ParamsContinuation
import device.info.PagingConfig

internal suspend fun LiveDataScope<Any?>.loadCollectionAppsCollector(
    viewModel: PublicStoreViewModel,
    id: Int,
    config: PagingConfig
) {
    emit(
        android.support.v4.media.session.a_2.n(
            android.support.v4.media.session.a_2.H(
                ParamsContinuation(viewModel.getPublicStoreAppDetailsUseCase.repository, id, config, null)
            ),
            null
        )
    )
}
