/*
 * Loads the sub-collections of one public-store collection and turns each into a list row whose
 * apps are paged lazily, then publishes the rows through mutableApps. Network, timeout and offline
 * results become RedirectActive on the view model's events flow, and a failure becomes
 * RedirectError; neither touches mutableApps.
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
import app.paging.KeyRangeContinuation
import app.publicsource.PublicStorePagingSourceFactory
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import kotlinx.coroutines.launch

internal suspend fun PublicStoreViewModel.processSearchResults(collectionId: Int) {
    val result = android.support.v4.media.session.a_2.n(
        android.support.v4.media.session.a_2.H(
            KeyRangeContinuation(getPublicStoreSubCollectionsUseCase.repository, collectionId, null, 20, null)
        ),
        null
    )
    when (result) {
        is SuccessState -> {
            // A null payload or a null list yields an empty list, and that empty list replaces any
            // rows shown before.
            val subCollections = (result.data as SubCollectionGroup?)?.data?.subCollections ?: emptyList()
            val list: List<ListItem> = subCollections.map { item ->
                // Type 9 lists ad apps, type 10 payment apps, anything else the collection's own apps.
                when (item.type) {
                    9 -> {
                        // Each ad row gets its own Pager with page size 10. cachedIn keeps the
                        // loaded pages in viewModelScope, so later collectors reuse them until the
                        // view model is cleared.
                        val pagedApps = Pager(
                                androidx.paging.PagingConfig(10),
                                null,
                                    PublicStorePagingSourceFactory(item.id ?: -1, 1, getPublicStoreCollectionAdAppsUseCase),
                        ).flow.cachedIn(
                            viewModelScope
                        )
                        // A missing id becomes -1 and a missing title becomes an empty string.
                        AdItem(item.id ?: -1, item.title ?: "", item.type, pagedApps)
                    }
                    10 -> {
                        val pagedApps = Pager(
                                androidx.paging.PagingConfig(10),
                                null,
                                    PublicStorePagingSourceFactory(item.id ?: -1, 2, getPublicStoreCollectionPaymentAppsUseCase),
                        ).flow.cachedIn(
                            viewModelScope
                        )
                        PaymentItem(item.id ?: -1, item.title ?: "", item.type, pagedApps)
                    }
                    else -> {
                        val pagedApps = getPublicStoreCollectionAppsUseCase(item.id ?: -1).cachedIn(
                            viewModelScope
                        )
                        // Only this branch gives a null type a default: an item with type null
                        // ends up here as AppItem(id, title, 3, pagedApps).
                        AppItem(item.id ?: -1, item.title ?: "", item.type ?: 3, pagedApps)
                    }
                }
            }
            mutableApps.value = list
        }
        is NetworkErrorState, is TimeoutState, is OfflineState ->
            viewModelScope.launch {
                // The emit runs in its own coroutine so this function does not wait on it. events
                // has no replay, so the emit waits for current collectors and the event is lost if
                // nobody collects.
                events.emit(RedirectActive)
            }
        is FailureState ->
            viewModelScope.launch {
                // A failure without a code is reported as -1.
                events.emit(RedirectError(result.code ?: -1))
            }
        // Not produced by a single backend call.
        is app.state.LoadingState -> Unit
    }
}
