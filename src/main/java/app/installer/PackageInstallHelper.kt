/*
 * Installs an APK, or a zip of APKs, by trying a root shell install first, then a PackageInstaller
 * session when unknown-app installs are allowed, and otherwise the system install activity.
 * installApk builds the file list, removes any callback left by startSystemInstall, and then runs
 * the route choice on jobScope's one thread, so installs run one after another. The shell and
 * session routes end in an explicit INSTALL_COMPLETE broadcast, while the activity route registers
 * an InstallSessionCallback instead.
 */
package app.installer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import androidx.core.content.FileProvider
import app.compat2.CompatHelper
import app.compat3.SystemCompat
import app.compat4.ApiCompat
import app.model.InstallerType
import app.model.InstallSource
import compat.Api33Compat
import installer.InstallSessionCallback
import installer.PackageInstallCommands
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import ir.zenvovel.store.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.SessionKeys
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.zip.ZipInputStream

object PackageInstallHelper {

    // Acquired before each session install when set.
    var installSemaphore: Semaphore? = null

    // One shared single thread for every install, so sessions are created and committed one at a time.
    val jobScope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

    // The callback instance registered by the last system install, kept so it can be unregistered.
    var sessionCallback: InstallSessionCallback? = null

    /**
     * Returns true only if the device looks rooted and tryInstall succeeds. In that case it sends
     * the completion broadcast itself, with the SHELL code as status, because this route has no
     * session PendingIntent. A false result sends nothing, so installApk falls back to another
     * route.
     */
    suspend fun checkAndNotify(
        apkPath: String, id: Int, apkId: Int,
        type: InstallSource, sessionKey: String, packageName: String
    ): Boolean {
        if (CompatHelper.isDeviceRooted() && PackageInstallCommands.tryInstall(0, apkPath)) {
            withContext(Dispatchers.Main) {
                App.instance.sendBroadcast(Intent("ir.zenvovel.store.INSTALL_COMPLETE").setPackage(App.instance.packageName)
                    .putExtra("APP_ID", id).putExtra("APK_ID", apkId)
                    .putExtra("USER_APP_INSTALL_TYPE", type as Parcelable).putExtra("APK_PATH", apkPath)
                    .putExtra(PackageInstaller.EXTRA_STATUS, InstallerType.SHELL.installerCode)
                    .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName).putExtra("SESSION_KEY", sessionKey)
                )
            }
            return true
        }
        return false
    }

    /**
     * Builds the IntentSender that fires when the committed session finishes: an explicit
     * INSTALL_COMPLETE broadcast carrying the session, app, APK and auto-update extras, to which
     * the installer adds its status. sessionId doubles as the request code, so each session gets
     * its own PendingIntent.
     */
    fun createCommitIntentSender(
        sessionId: Int,
        apkPath: String,
        apkHash: String?,
        id: Int,
        type: InstallSource,
        apkId: Int,
        sessionKey: String,
        packageName: String,
        isAutoUpdate: Boolean
    ): IntentSender {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 33554432 else 0
        val intent = Intent("ir.zenvovel.store.INSTALL_COMPLETE").setPackage(App.instance.packageName)
            .putExtra(PackageInstaller.EXTRA_SESSION_ID, sessionId)
            .putExtra("APK_PATH", apkPath)
            .putExtra("APK_HASH", apkHash)
            .putExtra("APP_ID", id)
            .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName)
            .putExtra("USER_APP_INSTALL_TYPE", type.type)
            .putExtra("APK_ID", apkId)
            .putExtra("EXTRA_AUTO_UPDATE", isAutoUpdate)
            .putExtra("SESSION_KEY", sessionKey)
        return PendingIntent.getBroadcast(App.instance, sessionId, intent, flags).intentSender
    }

    /**
     * Copies every file into one full-install session and commits it. It returns false if
     * creating, opening, copying or committing throws. A true result only means the commit was
     * handed over; the actual result arrives later through the commit IntentSender.
     */
    fun installApkFiles(
        files: Array<File>,
        id: Int,
        apkHash: String?,
        installType: InstallSource,
        apkId: Int,
        sessionKey: String,
        packageName: String,
        isAutoUpdate: Boolean
    ): Boolean {
        var session: PackageInstaller.Session
        var sessionId: Int
        // Collects the written paths for APK_PATH; for example, /c/base.apk and /c/split.apk
        // become /c/base.apk###/c/split.apk.
        val installedApkPath = StringBuilder()

        try {
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
            params.setInstallLocation(PackageInfo.INSTALL_LOCATION_AUTO)
            if (packageName.isNotEmpty()) params.setAppPackageName(packageName)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                ApiCompat.setSessionUserActionNotRequired(params)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Api33Compat.configureSession(params)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                SystemCompat.requestUpdateOwnership(params)
            }

            val packageInstaller = App.instance.packageManager.packageInstaller
            sessionId = packageInstaller.createSession(params)
            session = packageInstaller.openSession(sessionId)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        try {
            session.use {
                // Each file becomes a session entry named by its file name, with unknown length
                // (-1), so file names must differ within one batch.
                files.forEach { file ->
                    val out = session.openWrite(file.name, 0, -1)
                    val buffer = ByteArray(65536)
                    var c: Int

                    val input = SentryFileInputStream.Factory.create(FileInputStream(file), file)
                    while (input.read(buffer).also { c = it } != -1) {
                        out.write(buffer, 0, c)
                    }
                    installedApkPath.append(file.path)
                    // The separator follows every path except the last, so a single file yields
                    // just its own path.
                    if (file != files.lastOrNull()) installedApkPath.append("###")
                    session.fsync(out)
                    input.close()
                    out.close()
                }

                // Commit runs only after every file is copied; an exception during copying skips
                // it and the method returns false.
                session.commit(
                    createCommitIntentSender(
                        sessionId,
                        installedApkPath.toString(),
                        apkHash,
                        id,
                        installType,
                        apkId,
                        sessionKey,
                        packageName,
                        isAutoUpdate
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * Resolves the files to install, then queues the install on jobScope and returns at once, so
     * callers see the outcome only through the broadcasts or the session callback. id and apkId
     * default to -1, and each call gets a new session key.
     */
    fun installApk(
        apkFile: File,
        id: Int = -1,
        apkHash: String? = null,
        installApkToExternalStorage: Boolean = false,
        appInstallationType: InstallSource,
        apkId: Int = -1,
        sessionKey: String = SessionKeys.generate(),
        packageName: String,
        isAutoUpdate: Boolean = false
    ) {
        val apkPath = apkFile.absolutePath
        var files: Array<File>

        // A .zip path is unpacked into a folder named after the zip without its last extension,
        // placed in the external cache dir or else the internal one; for example, app.v2.zip
        // extracts into <cache>/app.v2/. Afterwards, only files that pass ApkOrEnvelopeFilter are
        // installed.
        if (apkPath.endsWith(".zip")) {
            val destDir = App.instance.externalCacheDir ?: App.instance.cacheDir
            val apkDestPath = destDir.path + "/" + apkFile.name.substring(0, apkFile.name.lastIndexOf(".")) + "/"
            try {
                val outputDir = File(apkDestPath)
                if (!outputDir.exists()) outputDir.mkdirs()
                val buffer = ByteArray(1024)
                ZipInputStream(SentryFileInputStream.Factory.create(FileInputStream(apkPath), File(apkPath))).use { zis ->
                    var zipEntry = zis.nextEntry
                    while (zipEntry != null) {
                        val newFile = File(apkDestPath, zipEntry.name)
                        // Entries that resolve outside the extraction folder are skipped
                        if (!newFile.canonicalPath.startsWith(outputDir.canonicalPath + File.separator)) {
                            zis.closeEntry()
                            zipEntry = zis.nextEntry
                            continue
                        }
                        if (zipEntry.isDirectory) {
                            newFile.mkdirs()
                        } else {
                            newFile.parentFile?.mkdirs()
                            val fos = SentryFileOutputStream.Factory.create(FileOutputStream(newFile), newFile)
                            var len: Int
                            while (zis.read(buffer).also { len = it } > 0) fos.write(buffer, 0, len)
                            fos.close()
                        }
                        zis.closeEntry()
                        zipEntry = zis.nextEntry
                    }
                }
                // The zip is deleted only when extraction finishes without throwing, because a
                // throw jumps to the catch blocks and leaves the zip in place.
                val zipFile = File(apkPath)
                if (zipFile.exists()) zipFile.delete() // Delete the zip file after extraction
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Extraction errors above are only logged, so this lists whatever reached the folder,
            // including leftovers from an earlier extraction. A missing folder gives an empty
            // array.
            files = File(apkDestPath).listFiles(ApkOrEnvelopeFilter(0)) ?: emptyArray()
        } else {
            files = arrayOf(apkFile)
        }

        // Removes the callback registered by a previous startSystemInstall before this install
        // begins, so that callback no longer receives session events.
        if (App.isSessionCallbackRegistered) {
            App.isSessionCallbackRegistered = false
            sessionCallback?.let { App.instance.packageManager.packageInstaller.unregisterSessionCallback(it) }
            sessionCallback = null
        }

        jobScope.launch {
            // Calling async and then await at once runs the root check to completion before
            // anything else. A true result ends the job, since checkAndNotify has already sent the
            // broadcast.
            val status = async { checkAndNotify(apkPath, id, apkId, appInstallationType, sessionKey, packageName) }.await()
            if (!status) {
                val canInstall = App.instance.canInstallUnknownApps()
                if (canInstall) {
                    // When installSemaphore is set and has no free permit, this blocks the single
                    // job thread, which also holds up every later install.
                    installSemaphore?.acquire()
                    installApkFiles(files, id, apkHash, appInstallationType, apkId, sessionKey, packageName, isAutoUpdate)
                } else {
                    withContext(Dispatchers.Main) {
                        // Without permission to install unknown apps, the system installer
                        // receives only the first listed file, or apkPath when the list is empty.
                        startSystemInstall(apkId, files.firstOrNull()?.absolutePath ?: apkPath, packageName)
                    }
                }
            }
        }
    }

    /**
     * Registers a session callback for packageName and apkId, then opens ACTION_INSTALL_PACKAGE on
     * a FileProvider URI with read access granted. When the app is not in the foreground, the
     * intent is wrapped under EXTRA_INTENT and queued in App.listeners for
     * InstallLifecycleObserver.onResume. Returns false only when an exception is thrown.
     */
    fun startSystemInstall(apkId: Int, apkPath: String, packageName: String): Boolean {
        try {
            App.isSessionCallbackRegistered = true
            val callback = InstallSessionCallback(InstallCompleteBroadcaster(packageName, apkId, 0))
            sessionCallback = callback
            App.instance.packageManager.packageInstaller.registerSessionCallback(callback)
            val apkUri: Uri = FileProvider.getUriForFile(App.instance, "ir.zenvovel.store.installer", File(apkPath))
            val intent = Intent(Intent.ACTION_INSTALL_PACKAGE).apply {
                data = apkUri
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(Intent.EXTRA_RETURN_RESULT, true)
            }
            if (App.initialized) {
                App.instance.startActivity(intent)
            } else App.listeners.add(Intent().putExtra(Intent.EXTRA_INTENT, intent).putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * On O and later this checks the app's own permission to request installs; on earlier
     * versions, the global setting must read 1. Any failure returns false, which sends installApk
     * to the system installer route.
     */
    fun Context.canInstallUnknownApps(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return packageManager.canRequestPackageInstalls()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                return Settings.Secure.getInt(
                    contentResolver,
                    Settings.Secure.INSTALL_NON_MARKET_APPS
                ) == 1
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Broadcasts INSTALL_STATUS with only STATUS_SUCCESS or STATUS_FAILURE and the package name.
     * It carries none of the session or APK identifiers that the completion broadcasts include.
     */
    fun sendInstallStatus(packageName: String, success: Boolean) {
        App.instance.sendBroadcast(
            Intent("ir.zenvovel.store.INSTALL_STATUS").apply {
                if (success) putExtra(
                    PackageInstaller.EXTRA_STATUS,
                    PackageInstaller.STATUS_SUCCESS
                )
                else putExtra(
                    PackageInstaller.EXTRA_STATUS,
                    PackageInstaller.STATUS_FAILURE
                )
                putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName)
            }
        )
    }
}
