package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import app.provider.AddUserReviewUseCase
import app.provider.FetchUpdateUseCase
import app.provider.GetAppDetailsUseCase
import app.provider.GetStoreCollectionAdAppsUseCase
import app.provider.GetStoreCollectionAppsUseCase
import app.provider.GetStoreCollectionPaymentAppsUseCase
import app.provider.GetStoreSubCollectionsUseCase
import app.provider.LogUserDeviceInfoUseCase
import app.provider.ReportAppInstallationFailureUseCase
import app.provider.SubmitUserFeedbackUseCase
import app.provider.SubmitUserReportUseCase
import app.model.AppItem
import app.model.ListItem
import app.paging.storeEntry
import app.state.UiState
import data.StoreRepositoryImpl
import purchase.PurchaseQuery

/**
 * ViewModel for the main store features.
 * Contains logic to manage data fetching and event handling.
 */
class StoreViewModel(
    val getAppDetailsUseCase: GetAppDetailsUseCase,
    val addUserReviewUseCase: AddUserReviewUseCase,
    val fetchUpdateUseCase: FetchUpdateUseCase,
    val submitUserFeedbackUseCase: SubmitUserFeedbackUseCase,
    val submitUserReportUseCase: SubmitUserReportUseCase,
    val reportAppInstallationFailureUseCase: ReportAppInstallationFailureUseCase,
    val logUserDeviceInfoUseCase: LogUserDeviceInfoUseCase,
    val getStoreSubCollectionsUseCase: GetStoreSubCollectionsUseCase,
    val getStoreCollectionAppsUseCase: GetStoreCollectionAppsUseCase,
    val getStoreCollectionAdAppsUseCase: GetStoreCollectionAdAppsUseCase,
    val getStoreCollectionPaymentAppsUseCase: GetStoreCollectionPaymentAppsUseCase,
) : ViewModel() {

    // Internal state for tracking UI data representation
    internal val mutableUiState = MutableStateFlow<List<ListItem>>(emptyList())

    // Exposed read-only state flow for observing UI data
    val uiState: StateFlow<List<ListItem>> = mutableUiState.asStateFlow()

    // Internal representation of selected application details
    internal val mutableSelectedApp = MutableStateFlow<AppItem?>(null)

    /**
     * Exposes the selected application details.
     */
    val selectedApp: MutableStateFlow<AppItem?> = mutableSelectedApp

    // Internal shared flow for UI navigation events
    internal val mutableEvents = MutableSharedFlow<StoreUiEvent>()

    /**
     * Continuous stream of navigation events addressed to the view layer.
     */
    val events: SharedFlow<StoreUiEvent> = mutableEvents.asSharedFlow()

    /**
     * Loads the application details as LiveData.
     */
    fun getAppDetails(name: PurchaseQuery, callerSource: String): LiveData<UiState> {
        // Each call builds a new LiveData whose block runs while it has active observers, so
        // callers should hold on to the returned instance instead of calling again.
        return liveData { loadAppDetailsCoroutine(this@StoreViewModel, name, callerSource) }
    }

    /**
     * The store's answer (a UiState) to the available updates for the queried packages; source
     * names the request.
     */
    fun checkUpdates(query: PurchaseQuery, source: String): LiveData<Any?> = liveData {
        val result = android.support.v4.media.session.a_2.n(
            android.support.v4.media.session.a_2.H {
                storeEntry(fetchUpdateUseCase.dependency as StoreRepositoryImpl, query, false, source)
            },
            null
        )
        emit(result)
    }

    /** Loads one app's details by its id, as LiveData (one value). */
    fun getAppDetailsById(appId: Int): LiveData<UiState> =
        liveData { emit(getAppDetailsUseCase(appId).first()) }
}
