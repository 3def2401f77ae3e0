package repository

import android.content.Context
import app.state.UiState
import kotlinx.coroutines.flow.Flow

/** The store repository as the installer and the store use cases see it: install outcomes go to the backend. */
interface PaymentTransaction {
    suspend fun onInstallSucceeded(apkId: Int, installType: Int, sessionKey: String)

    suspend fun onInstalledWithInstaller(apkId: Int, installType: Int, sessionKey: String, status: Int)

    suspend fun onInstallFailed(context: Context, appId: Int)

    /** A calling app's details by package name and signature, as one UiState. */
    fun getAppDetailsByPackageName(packageName: String, signature: String): Flow<UiState>

    /** Signs the session's user in to another app, known by package name and signature. */
    fun confirmSso(packageName: String, signature: String, sessionKey: String): Flow<UiState>
}
