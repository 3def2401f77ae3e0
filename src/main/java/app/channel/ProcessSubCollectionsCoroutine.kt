/*
 * Fetches the sub-collections of one store collection and maps each one to an ad, payment or app
 * row with its own paged app flow, then publishes the rows through mutableUiState. The paging
 * config is handed to every row's source. Network, timeout and offline results send
 * StoreGeneralErrorEvent through mutableEvents, and a failure sends StoreErrorEvent.
 */
package app.channel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import app.model.AdItem
import app.model.AppItem
import app.model.ListItem
import app.model.SectionItem as PaymentItem
import app.model.SubCollectionGroup
import app.paging.saveWithRange
import app.provider.GetStoreCollectionAppsUseCase
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.storesource.StorePagingSourceFactory
import data.StoreRepositoryImpl
import device.info.PagingConfig
import kotlinx.coroutines.launch

internal suspend fun StoreViewModel.processSubCollections(collectionId: Int, config: PagingConfig) {
    val result = android.support.v4.media.session.a_2.n(
        android.support.v4.media.session.a_2.H {
            // The dependency is cast to StoreRepositoryImpl, so any other repository type throws
            // ClassCastException before a request is made.
            saveWithRange(
                getStoreSubCollectionsUseCase.dependency as StoreRepositoryImpl,
                collectionId,
                null,
                20,
                config
            )
        },
        null
    )
    when (result) {
        is SuccessState -> {
            // If the payload or its list is null, the result is an empty list, and publishing it
            // clears the earlier rows.
            val subCollections = (result.data as SubCollectionGroup?)?.data?.subCollections ?: emptyList()
            val list: List<ListItem> = subCollections.map { item ->
                // Type 9 lists ad apps, type 10 payment apps, anything else the collection's own apps.
                when (item.type) {
                    9 -> {
                        // Each ad row gets a separate Pager with page size 10, cached in
                        // viewModelScope so that collecting it again does not reload pages that
                        // are already loaded.
                        val pagedApps = Pager(
                            androidx.paging.PagingConfig(10),
                            null,
                            StorePagingSourceFactory(getStoreCollectionAdAppsUseCase, config, item.id ?: -1, 1)
                        ).flow.cachedIn(viewModelScope)
                        AdItem(item.id ?: -1, item.title ?: "", item.type, pagedApps)
                    }
                    10 -> {
                        // The payment row's source gets 3 as its last argument, where the public
                        // store passes 2.
                        val pagedApps = Pager(
                            androidx.paging.PagingConfig(10),
                            null,
                            StorePagingSourceFactory(getStoreCollectionPaymentAppsUseCase, config, item.id ?: -1, 3)
                        ).flow.cachedIn(viewModelScope)
                        PaymentItem(item.id ?: -1, item.title ?: "", item.type, pagedApps)
                    }
                    else -> {
                        val pagedApps = GetStoreCollectionAppsUseCase.invoke(getStoreCollectionAppsUseCase, item.id ?: -1, config)
                            .cachedIn(viewModelScope)
                        // A null id becomes -1, and a null type becomes 3 only in this branch. For
                        // example, an item with type null becomes AppItem(-1 or its id, title, 3,
                        // pagedApps).
                        AppItem(item.id ?: -1, item.title ?: "", item.type ?: 3, pagedApps)
                    }
                }
            }
            // All rows are replaced in one assignment, never merged with the previous list.
            mutableUiState.value = list
        }
        is NetworkErrorState, is TimeoutState, is OfflineState ->
            viewModelScope.launch {
                mutableEvents.emit(StoreGeneralErrorEvent)
            }
        is FailureState ->
            viewModelScope.launch {
                // The coroutine is launched so that the handler returns at once; a missing failure
                // code is sent as -1.
                mutableEvents.emit(StoreErrorEvent(result.code ?: -1))
            }
        // Not produced by a single backend call.
        is app.state.LoadingState -> Unit
    }
}
