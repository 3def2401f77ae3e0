/*
 * Declares the install-outcome reports as suspend calls and every other store request as a Flow of
 * UiState that the caller collects. PaymentServiceBase, for example, reads only the first value of
 * getAppDetailsByPackageName.
 */
package repository

import android.content.Context
import app.state.UiState
import device.info.DeviceInfo
import kotlinx.coroutines.flow.Flow

/** The store repository as the installer and the store use cases see it: install outcomes go to the backend. */
interface PaymentTransaction {
    /**
     * The two success reports differ only in the extra status that onInstalledWithInstaller
     * carries.
     */
    suspend fun onInstallSucceeded(apkId: Int, installType: Int, sessionKey: String)

    suspend fun onInstalledWithInstaller(apkId: Int, installType: Int, sessionKey: String, status: Int)

    /**
     * Unlike the success reports, the failure report takes a Context and only the app id, with no
     * install type or session key.
     */
    suspend fun onInstallFailed(context: Context, appId: Int)

    /** A calling app's details by package name and signature, as one UiState. */
    fun getAppDetailsByPackageName(packageName: String, signature: String): Flow<UiState>

    /** Signs the session's user in to another app, known by package name and signature. */
    fun confirmSso(packageName: String, signature: String, sessionKey: String): Flow<UiState>

    /** Sends a user's report about an app (issueType: a ReportType value), as one UiState. */
    fun submitUserReport(appId: Int, issueType: Int, details: String): Flow<UiState>

    /** Sends a user's feedback about an app (typeId: a FeedbackType value), as one UiState. */
    fun submitUserFeedback(appId: Int, typeId: Int, description: String): Flow<UiState>

    /** Sends the user's rating (1 to 5) of an app, as one UiState. */
    fun addUserReview(appId: Int, rating: Int): Flow<UiState>

    /** One app's details by its id, as one UiState. */
    fun getAppDetails(appId: Int): Flow<UiState>

    /** Reports that installing an app's build (versionCode) failed, with the error, as one UiState. */
    fun reportAppInstallationFailure(appId: Int, versionCode: Int, errorDetails: String): Flow<UiState>

    /** Sends this device's DeviceInfo to the store, as one UiState. */
    fun logUserDeviceInfo(deviceInfo: DeviceInfo): Flow<UiState>
}
