/*
 * Wraps each backend call in safeApiCall: the three install callbacks are suspend functions that
 * discard the resulting UiState, and every other method returns a cold Flow that makes one call
 * per collection and emits its single UiState. Some calls go straight to api or installApi, others
 * through app.paging functions handed this repository.
 */
package data

import android.content.Context
import api.InstallApi
import api.PagingApi2
import app.state.UiState
import app.state.safeApiCall
import device.info.DeviceInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import purchase.PurchaseQuery
import repository.PaymentTransaction

/** The signed-in store's repository: collection pages through api, install outcomes through installApi (a failed report is dropped, as a UiState nobody reads). */
class StoreRepositoryImpl(val api: PagingApi2, val installApi: InstallApi) : PaymentTransaction {
    override suspend fun onInstallSucceeded(apkId: Int, installType: Int, sessionKey: String) {
        // Unlike the other two install callbacks, this one goes through app.paging instead of
        // installApi.
        safeApiCall { app.paging.fetchRangeKey(this, apkId, installType, sessionKey) }
    }

    override suspend fun onInstalledWithInstaller(apkId: Int, installType: Int, sessionKey: String, status: Int) {
        safeApiCall {
            // The installer status travels under the key installer, next to apk_id, install_type
            // and session_key.
            installApi.reportInstallSucceeded(
                mapOf("apk_id" to apkId, "install_type" to installType, "session_key" to sessionKey, "installer" to status)
            )
        }
    }

    override suspend fun onInstallFailed(context: Context, appId: Int) {
        safeApiCall { installApi.reportInstallFailed(mapOf("app_id" to appId)) }
    }

    /**
     * Nothing is requested until the Flow is collected, and each new collection repeats the
     * request.
     */
    override fun getAppDetailsByPackageName(packageName: String, signature: String): Flow<UiState> = flow {
        // this@StoreRepositoryImpl is needed because inside the flow block this is the
        // FlowCollector.
        emit(safeApiCall { app.paging.fetchByKey(this@StoreRepositoryImpl, packageName, signature) })
    }

    override fun confirmSso(packageName: String, signature: String, sessionKey: String): Flow<UiState> = flow {
        emit(safeApiCall {
            // Package name, signature and session key go as one map with snake_case keys.
            api.confirmSso(mapOf("package_name" to packageName, "signature" to signature, "session_key" to sessionKey))
        })
    }

    /** The store's entries for the queried packages, as the named source asks for them. */
    fun searchPackageNames(query: PurchaseQuery, source: String): Flow<UiState> = flow {
        emit(safeApiCall { api.storeEntry(query, false, source) })
    }

    override fun submitUserReport(appId: Int, issueType: Int, details: String): Flow<UiState> = flow {
        emit(safeApiCall { app.paging.deleteByKey(this@StoreRepositoryImpl, appId, issueType, details) })
    }

    override fun submitUserFeedback(appId: Int, typeId: Int, description: String): Flow<UiState> = flow {
        emit(safeApiCall { app.paging.updateByKey(this@StoreRepositoryImpl, appId, typeId, description) })
    }

    override fun addUserReview(appId: Int, rating: Int): Flow<UiState> = flow {
        emit(safeApiCall { app.paging.listRange(this@StoreRepositoryImpl, appId, rating) })
    }

    override fun getAppDetails(appId: Int): Flow<UiState> = flow {
        emit(safeApiCall { api.getAppDetails(appId) })
    }

    override fun reportAppInstallationFailure(appId: Int, versionCode: Int, errorDetails: String): Flow<UiState> = flow {
        // PageLoadAction is built and then invoked, so its request runs inside safeApiCall like
        // the rest.
        emit(safeApiCall { app.paging.PageLoadAction(this@StoreRepositoryImpl, appId, versionCode, errorDetails)() })
    }

    override fun logUserDeviceInfo(deviceInfo: DeviceInfo): Flow<UiState> = flow {
        emit(safeApiCall { app.paging.remove(this@StoreRepositoryImpl, deviceInfo) })
    }
}
