/*
 * Holds the public store's use cases and the state that the package's extension functions fill.
 * processSearchResults writes rows to mutableApps and pushes redirect events to events, while the
 * collector functions read the use cases' repositories. checkUpdates wraps LoadPurchasesAction in
 * a LiveData that runs when it is observed.
 */
package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.model.ListItem
import app.usecase.FetchPublicStoreUpdateUseCase
import app.usecase.GetPublicStoreAppDetailsUseCase
import app.usecase.GetPublicStoreCollectionAdAppsUseCase
import app.usecase.GetPublicStoreCollectionAppsUseCase
import app.usecase.GetPublicStoreCollectionPaymentAppsUseCase
import app.usecase.GetPublicStoreSubCollectionsUseCase
import app.usecase.SearchPublicStoreAppUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import purchase.PurchaseQuery

/**
 * The use cases are public so that the functions in this package can reach their repositories and
 * invoke them directly.
 */
public class PublicStoreViewModel(
    public val searchPublicStoreAppUseCase: SearchPublicStoreAppUseCase,
    public val getPublicStoreAppDetailsUseCase: GetPublicStoreAppDetailsUseCase,
    public val fetchPublicStoreUpdateUseCase: FetchPublicStoreUpdateUseCase,
    public val getPublicStoreSubCollectionsUseCase: GetPublicStoreSubCollectionsUseCase,
    public val getPublicStoreCollectionAppsUseCase: GetPublicStoreCollectionAppsUseCase,
    public val getPublicStoreCollectionAdAppsUseCase: GetPublicStoreCollectionAdAppsUseCase,
    public val getPublicStoreCollectionPaymentAppsUseCase: GetPublicStoreCollectionPaymentAppsUseCase
) : ViewModel() {
    /**
     * Starts empty, so the screen shows no rows until the first successful load.
     */
    public val mutableApps: MutableStateFlow<List<ListItem>> = MutableStateFlow(emptyList())

    /**
     * This is the same object as mutableApps, only typed as read-only.
     */
    public val apps: StateFlow<List<ListItem>> = mutableApps

    public val mutableError: MutableStateFlow<Any?> = MutableStateFlow(null)

    public val error: StateFlow<Any?> = mutableError

    /**
     * Created with no replay or buffer, so each emit waits for subscribers that are already
     * collecting, and an event sent while no one collects eventFlow is lost.
     */
    public val events: MutableSharedFlow<Any> = MutableSharedFlow()

    public val eventFlow: SharedFlow<Any> = events.asSharedFlow()

    /** The update use case under the name LoadPurchasesAction calls it by. */
    public val updateUseCase: FetchPublicStoreUpdateUseCase get() = fetchPublicStoreUpdateUseCase

    /**
     * The store's answer (a UiState) to the available updates for the queried packages, asked
     * without a sign-in through LoadPurchasesAction; source names the request.
     */
    public fun checkUpdates(query: PurchaseQuery, source: String): LiveData<Any?> =
        liveData { LoadPurchasesAction(this@PublicStoreViewModel, query, source)(this) }
}
