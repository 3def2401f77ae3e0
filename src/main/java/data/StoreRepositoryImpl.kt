package data

import android.content.Context
import api.InstallApi
import api.PagingApi2
import app.rates.UserRate
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import purchase.PurchaseQuery
import repository.PaymentTransaction

/** The signed-in store's repository: collection pages through api, install outcomes through installApi. */
class StoreRepositoryImpl(val api: PagingApi2, val installApi: InstallApi) : PaymentTransaction {
    override suspend fun onInstallSucceeded(apkId: Int, installType: Int, sessionKey: String) {
        installApi.reportInstallSucceeded(mapOf("apk_id" to apkId, "install_type" to installType, "session_key" to sessionKey))
    }

    override suspend fun onInstalledWithInstaller(apkId: Int, installType: Int, sessionKey: String, status: Int) {
        installApi.reportInstallSucceeded(
            mapOf("apk_id" to apkId, "install_type" to installType, "session_key" to sessionKey, "installer" to status)
        )
    }

    override suspend fun onInstallFailed(context: Context, appId: Int) {
        installApi.reportInstallFailed(mapOf("app_id" to appId))
    }

    override fun getAppDetailsByPackageName(packageName: String, signature: String): Flow<UiState> = flow {
        emit(safeApiCall { app.paging.fetchByKey(this@StoreRepositoryImpl, packageName, signature) })
    }

    override fun confirmSso(packageName: String, signature: String, sessionKey: String): Flow<UiState> = flow {
        emit(safeApiCall {
            api.confirmSso(mapOf("package_name" to packageName, "signature" to signature, "session_key" to sessionKey))
        })
    }

    /** The store's entries for the queried packages, as the named source asks for them. */
    fun searchPackageNames(query: PurchaseQuery, source: String): Flow<UiState> = flow {
        emit(safeApiCall { api.storeEntry(query, false, source) })
    }

    override fun submitUserReport(appId: Int, issueType: Int, details: String): Flow<UiState> = flow {
        emit(safeApiCall { api.submitReport(appId, mapOf("type" to issueType, "description" to details)) })
    }

    override fun submitUserFeedback(appId: Int, typeId: Int, description: String): Flow<UiState> = flow {
        emit(safeApiCall { api.submitFeedback(appId, mapOf("type" to typeId, "description" to description)) })
    }

    override fun addUserReview(appId: Int, rating: Int): Flow<UiState> = flow {
        emit(safeApiCall { api.rateApp(appId, UserRate(rating)) })
    }

    override fun getAppDetails(appId: Int): Flow<UiState> = flow {
        emit(safeApiCall { api.getAppDetails(appId) })
    }
}
