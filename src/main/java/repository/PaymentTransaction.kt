package repository

import android.content.Context

/** The store repository as the installer and the store use cases see it: install outcomes go to the backend. */
interface PaymentTransaction {
    suspend fun onInstallSucceeded(apkId: Int, installType: Int, sessionKey: String)

    suspend fun onInstalledWithInstaller(apkId: Int, installType: Int, sessionKey: String, status: Int)

    suspend fun onInstallFailed(context: Context, appId: Int)
}
