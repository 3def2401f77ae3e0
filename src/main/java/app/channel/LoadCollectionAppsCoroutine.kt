/*
 * Emits one value on each call, taken from updateMap over the store's app-details dependency. That
 * dependency is cast to RangeRepository, so any other type throws ClassCastException.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import app.paging.RangeRepository
import app.paging.updateMap
import device.info.PagingConfig

internal suspend fun LiveDataScope<Any?>.loadCollectionAppsCoroutine(
    viewModel: StoreViewModel,
    id: Int,
    config: PagingConfig
) {
    emit(
        android.support.v4.media.session.a_2.n(
            android.support.v4.media.session.a_2.H(
                { updateMap(viewModel.getAppDetailsUseCase.dependency as RangeRepository, id, config) }
            ),
            null
        )
    )
}
