/*
 * Handles the result broadcasts sent for the store's package installs and acts on the status that
 * PackageInstaller reports. onReceive first makes sure receiverDependency has been taken from the
 * Hilt application component, then branches on EXTRA_STATUS. A pending-user-action status launches
 * or forwards the system confirmation and may register a session callback. Success logs analytics
 * and deletes APK files whose hash checks out, while aborted and failed installs clear the package
 * and delete the APK. Those three outcomes release PackageInstallHelper.installSemaphore, and the
 * repository callbacks run on Dispatchers.IO coroutines that onReceive does not wait for.
 */
package ir.zenvovel.store.utils.packagemanager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.core.os.bundleOf
import app.work.QueueCache
import dagger.hilt.internal.GeneratedComponentManager
import core.AppGlobals
import app.collections2.AppDetails
import app.installer.InstallCompleteBroadcaster
import app.installer.ApkFiles
import app.installer.PackageInstallHelper
import app.installer.SingletonComponent
import io.appmetrica.analytics.AppMetrica
import dagger.hilt.android.internal.Contexts
import ir.zenvovel.store.App
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.sql.Timestamp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model.InstallSource
import app.model.InstallerType
import repository.PaymentTransaction
import app.installer.InstallerEntryPoint
import installer.InstallSessionCallback
import session.SessionKeys
import app.support.DefaultSettings
import app.support.FallbackSettings
import timber.log.Timber

class AppInstallBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Assigned by injectDependencies at the start of every onReceive, so it is always set before
     * any branch below reads it.
     */
    lateinit var receiverDependency: PaymentTransaction

    /**
     * Volatile so the unlocked first check in injectDependencies sees a write made by another
     * thread inside the lock.
     */
    @Volatile
    private var injected = false

    private val lock = Any()

    override fun onReceive(context: Context, intent: Intent) {

        injectDependencies(context, intent)

        // Only the INSTALL_COMPLETE action is handled; any other action leaves the receiver with
        // nothing done beyond injection.
        when (intent.action) {

            "ir.zenvovel.store.INSTALL_COMPLETE" -> {
                // A broadcast without EXTRA_STATUS is read as STATUS_FAILURE and so takes the
                // failure handling below.
                val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                val flowActionOnFailure: Any = FallbackSettings.DEFAULT
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    val collectApkIdWhenInstallationResult = intent.getIntExtra("APK_ID", -1)
                    val filePath = intent.getStringExtra("APK_PATH")
                    val intentPackageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) ?: ""
                    // flowActionOnFailure is fixed to FallbackSettings.DEFAULT just above, and the
                    // first branch whose value equals it is the one that runs.
                    when (flowActionOnFailure) {
                        DefaultSettings.DEFAULT -> {
                            if (filePath != null) {
                                PackageInstallHelper.startSystemInstall(collectApkIdWhenInstallationResult, filePath, intentPackageName)
                            } else {
                                val requestUserActionForConfirmation: Intent? = intent.getParcelableExtra(Intent.EXTRA_INTENT)
                                requestUserActionForConfirmation?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                context.startActivity(requestUserActionForConfirmation)
                            }
                        }

                        FallbackSettings.DEFAULT -> {
                            val requestUserActionForConfirmation: Intent? = intent.getParcelableExtra(Intent.EXTRA_INTENT)
                            requestUserActionForConfirmation?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            // When App.initialized is false, the whole original broadcast is
                            // handed to AppGlobals.dispatchIntent, but only if it actually carries
                            // a confirmation intent.
                            if (App.initialized) {
                                context.startActivity(requestUserActionForConfirmation)
                            } else if (requestUserActionForConfirmation != null) {
                                AppGlobals.dispatchIntent(intent)
                            }

                        }
                    }

                    // With a known APK id, a session callback is registered so the final outcome
                    // after the user confirms is reported through InstallCompleteBroadcaster. The
                    // callback is kept in PackageInstallHelper.sessionCallback, and the global
                    // flag records that one exists.
                    if (collectApkIdWhenInstallationResult != -1) {
                        AppGlobals.isSessionCallbackRegistered = true
                        AppGlobals.instance.packageManager.packageInstaller.registerSessionCallback(
                            InstallSessionCallback(
                                InstallCompleteBroadcaster(
                                    intentPackageName,
                                    collectApkIdWhenInstallationResult,
                                    1,
                                ),
                            ).also { PackageInstallHelper.sessionCallback = it },
                        )
                    }
                } else {
                    when (status) {

                        PackageInstaller.STATUS_SUCCESS -> {
                            val apkId = intent.getIntExtra("APK_ID", -1)
                            val userAppInstallType = intent.getIntExtra("USER_APP_INSTALL_TYPE", -1)
                            val packageListName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) ?: ""
                            // For example, USER_APP_INSTALL_TYPE equal to
                            // InstalledViaStoreAutoUpdater.type gives "auto_update", and a missing
                            // extra (-1) gives "other" unless -1 is one of those types.
                            val installType: String = when (userAppInstallType) {
                                InstallSource.InstalledViaForceInstaller.type -> "force_update"
                                InstallSource.InstalledViaStoreAutoUpdater.type -> "auto_update"
                                else -> "other"
                            }
                            // Current time as a java.sql.Timestamp string, used as the same
                            // item_title in both analytics events.
                            val itemTitle = Timestamp(System.currentTimeMillis()).toString()
                            AppGlobals.analytics.logEvent(
                                "app_installed",
                                bundleOf(
                                    "title" to (SessionKeys.generate() ?: ""),
                                    "item_title" to itemTitle,
                                    "type" to installType,
                                    "data" to packageListName,
                                ),
                            )

                            AppMetrica.reportEvent(
                                "app_installed",
                                mapOf(
                                    "title" to (SessionKeys.generate() ?: ""),
                                    "item_title" to itemTitle,
                                    "type" to installType,
                                    "data" to packageListName,
                                ),
                            )

                            val sessionKey = intent.getStringExtra("SESSION_KEY") ?:
                                        SessionKeys.generate()

                            // The repository is told of the success only when both the install
                            // type and the APK id were present in the intent.
                            if (userAppInstallType != -1 && apkId != -1) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    receiverDependency.onInstallSucceeded(apkId, userAppInstallType, sessionKey)
                                }
                            }

                            val apkPath = intent.getStringExtra("APK_PATH")
                            val filePathHash = intent.getStringExtra("APK_HASH")
                            // Joined paths are all deleted without a hash check. A single path is
                            // deleted only when APK_HASH is present and matches the computed MD5,
                            // so a file with no hash or a mismatch stays on disk.
                            apkPath?.also { filePath ->
                                // Several APK paths may be joined with "###"
                                if (filePath.contains("###")) {
                                    filePath
                                        .split("###")
                                        .forEach { internalFilePath ->
                                            ApkFiles.delete(File(internalFilePath), "deleteApkOnCorrectMd5")
                                        }
                                } else {
                                    if (filePathHash != null) {
                                        val file = File(filePath)
                                        // MD5 of the APK, empty when it cannot be computed
                                        val md5 = try {
                                            Timber.d("Start MD5 %d", System.currentTimeMillis())
                                            val digest = MessageDigest.getInstance("MD5")
                                            FileInputStream(file).use { inputStream ->
                                                val buffer = ByteArray(8192)
                                                while (true) {
                                                    val read = inputStream.read(buffer)
                                                    // read returns -1 at end of stream, which ends the
                                                    // loop once the whole file is digested.
                                                    if (read <= -1) break
                                                    digest.update(buffer, 0, read)
                                                }
                                                // BigInteger drops leading zero digits, so a digest
                                                // starting with byte 0x0A prints as 31 hex
                                                // characters. "%32s" left-pads it with spaces, and
                                                // those spaces are then turned into '0'.
                                                val hash = String.format("%32s", BigInteger(1, digest.digest()).toString(16))
                                                    .replace(' ', '0')
                                                Timber.d("MD5 hash %s", hash)
                                                Timber.d("End MD5 %d", System.currentTimeMillis())
                                                hash
                                            }
                                        } catch (e: NoSuchAlgorithmException) {
                                            ""
                                        } catch (e: IOException) {
                                            ""
                                        }
                                        // If hashing failed, md5 is the empty string, so a
                                        // non-empty expected hash does not match and the file is
                                        // kept.
                                        if (filePathHash == md5)
                                            ApkFiles.delete(file, "deleteApkOnCorrectMd5")
                                    }
                                }
                            }

                            // Lets the next queued install proceed. The pending-user-action and
                            // installer-code paths do not release it.
                            PackageInstallHelper.installSemaphore?.release()

                            intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)?.also { packageList ->
                                AppGlobals.clearPackage(packageList)
                            }
                        }
                        // A status equal to one of these installer codes is passed on to the
                        // repository with the status itself, instead of being treated as success
                        // or failure.
                        InstallerType.SHELL.installerCode,
                        InstallerType.PACKAGE_INSTALLER_FULL_DIALOG.installerCode,
                        InstallerType.PACKAGE_INSTALLER_SESSION.installerCode
                        -> {
                            val apkId = intent.getIntExtra("APK_ID", -1)
                            val userAppInstallType = intent.getIntExtra("USER_APP_INSTALL_TYPE", -1)
                            val sessionKey = intent.getStringExtra("SESSION_KEY") ?:
                            SessionKeys.generate()
                            if (userAppInstallType != -1 && apkId != -1) {
                                CoroutineScope(Dispatchers.IO).launch {
                                    receiverDependency.onInstalledWithInstaller(apkId, userAppInstallType, sessionKey, status)
                                }

                            }
                            // Only the shell installer path deletes the APK here; the other
                            // installer codes leave the file in place.
                            if (status == InstallerType.SHELL.installerCode)
                                ApkFiles.delete(intent.getStringExtra("APK_PATH")?.let { File(it) }, "deleteWithShell")
                        }

                        PackageInstaller.STATUS_FAILURE_ABORTED -> {
                            intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)?.also { packageList ->
                                AppGlobals.clearPackage(packageList)
                            }
                            ApkFiles.delete(intent.getStringExtra("APK_PATH")?.let { File(it) }, "deleteApkOnFailureAborted")
                            PackageInstallHelper.installSemaphore?.release()
                        }

                        else -> {
                            // Reads APP_ID, a different extra from the APK_ID used by the other
                            // branches. onInstallFailed below is called even when it is -1.
                            val appId = intent.getIntExtra("APP_ID", -1)
                            if (appId != -1) {
                                val interactionForCafeBazaar = AppDetails(
                                    null, null, null, null, null, null, null, null, null, null, null,
                                    null, null, null, null, null, null, null, null, null, null, null,
                                    false,
                                )
                                interactionForCafeBazaar.appId = appId

                                // Creates the shared QueueCache on first use so the add below has
                                // an instance to work on.
                                QueueCache.instance ?: let {
                                    QueueCache.instance = QueueCache(11)
                                }
                                QueueCache.instance?.add(
                                    interactionForCafeBazaar.appId!!,
                                )
                            }
                            intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)?.also { packageList ->
                                AppGlobals.clearPackage(packageList)
                            }
                            intent.getStringExtra("APK_PATH")?.also { ApkFiles.delete(File(it), "deleteApkOnFailure") }
                            PackageInstallHelper.installSemaphore?.release()

                            CoroutineScope(Dispatchers.IO).launch {
                                receiverDependency.onInstallFailed(context, appId)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Double-checked locking: the unlocked check skips the lock once injected, and the second
     * check inside the lock stops two threads from both injecting. It throws
     * IllegalArgumentException when the application is not a Hilt GeneratedComponentManager.
     */
    private fun injectDependencies(context: Context, intent: Intent) {
        if (!injected) {
            synchronized(lock) {
                if (!injected) {
                    val application = Contexts.getApplication(context.applicationContext)
                    if (application !is GeneratedComponentManager<*>) {
                        throw IllegalArgumentException(
                            "Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " +
                                application.javaClass,
                        )
                    }
                    receiverDependency = ((application.generatedComponent() as InstallerEntryPoint) as SingletonComponent)
                        .paymentTransaction()
                    // Set only after receiverDependency is assigned, so a thread that sees true
                    // also sees the dependency.
                    injected = true
                }
            }
        }
    }

}
