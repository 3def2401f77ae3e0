package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import device.info.PagingConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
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
import model.PurchaseQuery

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
    private val _uiState = MutableStateFlow<List<StoreData>>(emptyList())

    // Exposed read-only state flow for observing UI data
    val uiState: StateFlow<List<StoreData>> = _uiState.asStateFlow()

    // Internal representation of selected application details
    private val _selectedApp = MutableStateFlow<StoreData.AppDetails?>(null)

    /**
     * Exposes the selected application details.
     */
    val selectedApp: MutableStateFlow<StoreData.AppDetails?> = _selectedApp

    // Internal shared flow for UI navigation events
    private val _events = MutableSharedFlow<StoreUiEvent>()

    /**
     * Continuous stream of navigation events addressed to the view layer.
     */
    val events: SharedFlow<StoreUiEvent> = _events.asSharedFlow()

    /**
     * Loads the application details as LiveData.
     */
    fun getAppDetails(name: PurchaseQuery?, callerSource: String): LiveData<Resource<StoreData.AppDetails>> {
        // Each call builds a new LiveData whose block runs while it has active observers, so
        // callers should hold on to the returned instance instead of calling again.
        return liveData { LoadAppDetailsBlock(this@StoreViewModel, name, callerSource) }
    }

    /**
     * Launches a background job in the view model scope.
     */
    fun runAsync(dataSize: Int, indexPairs: PagingConfig?) {
        // The job is tied to viewModelScope, so it is cancelled when the ViewModel is cleared;
        // nothing is returned, and results must surface through state or events. Each call starts
        // another independent job; earlier ones are not cancelled.
        viewModelScope.launch { ProcessSubCollectionsBlock(this@StoreViewModel, dataSize, indexPairs) }
    }
}
