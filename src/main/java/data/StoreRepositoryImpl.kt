package data

import android.content.Context
import api.InstallApi
import api.PagingApi2
import repository.PaymentTransaction

/** The signed-in store's repository: collection pages through storeService; installs, their outcomes and update checks through api. */
class StoreRepositoryImpl(val storeService: PagingApi2, val api: InstallApi) : PaymentTransaction {
    override suspend fun onInstallSucceeded(apkId: Int, installType: Int, sessionKey: String) {
        api.reportInstallSucceeded(mapOf("apk_id" to apkId, "install_type" to installType, "session_key" to sessionKey))
    }

    override suspend fun onInstalledWithInstaller(apkId: Int, installType: Int, sessionKey: String, status: Int) {
        api.reportInstallSucceeded(
            mapOf("apk_id" to apkId, "install_type" to installType, "session_key" to sessionKey, "installer" to status)
        )
    }

    override suspend fun onInstallFailed(context: Context, appId: Int) {
        api.reportInstallFailed(mapOf("app_id" to appId))
    }
}
