package app.installer

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.net.toUri
import app.api.AppFilter
import app.collections2.FetchUpdateAppCollection
import com.liulishuo.okdownload.DownloadTask
import app.support.ProfileType
import app.state.SuccessState
import purchase.PurchaseQuery
import app.util.logError
import data.StoreRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import java.io.File
import kotlin.coroutines.Continuation

/** The store repository from the app's graph (a singleton there). */
private val componentRegistry get() = PreferencesProvider(0).invoke() as StoreRepositoryImpl

/** The batch install as its services launch it; completion is the unused coroutine slot they pass. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun BatchInstallCoroutine(
    packageNames: Array<String>,
    installerKind: Int,
    installSource: String,
    context: Context,
    completion: Continuation<*>?
): suspend CoroutineScope.() -> Unit = { batchInstall(context, packageNames, installerKind, installSource) }

/**
 * Fetches the given packages and enqueues their APK downloads for installation.
 */
suspend fun batchInstall(
    context: Context,
    packageNames: Array<String>,
    installerKind: Int,
    installSource: String
) {
    val packages = packageNames.toList()
    // Installing apps through kids recommender. otherwise, these apps will install as preinstalled
    val apiAppFilter = if (installerKind == ProfileType.PROFILE_TYPE_KID.type) AppFilter.KIDS_RECOMMENDER.value else AppFilter.PREINSTALL.value
    // Installed packages send their versionCode and missing ones send 0, one query entry per
    // requested name.
    val appDetailsResponse = componentRegistry.searchPackageNames(packages.map { packageName ->
        try {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).run {
                PurchaseQuery.InstalledApp(this.packageName, versionCode)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            PurchaseQuery.InstalledApp(packageName, 0)
        }
    }.let { PurchaseQuery(it) }, apiAppFilter).first()
    // On any non-success state every requested package is reported as failed, so no caller waits
    // on a status.
    if (appDetailsResponse !is SuccessState) {
        logError("BlockingBatchInstall", "Fetch updates failed")
        packages.forEach { PackageInstallHelper.sendInstallStatus(it, false) }
        return
    }
    // This app's own package is dropped so it never enqueues a download of itself.
    val appDetails = (appDetailsResponse.data as FetchUpdateAppCollection?)?.appsList?.filter { it.packageName != context.packageName } ?: emptyList()

    // The launcher is enqueued first so its download starts ahead of the rest.
    val appLaunchersFirst = appDetails.sortedWith(LauncherPackageComparator())

    val settingPackageAsSuccess = mutableSetOf<String?>()
    appLaunchersFirst.forEach {
        // A package with no APK still gets a task, with an empty URL.
        val apkEndpoint = it.apks?.firstOrNull()?.fileUrl.orEmpty()
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        // OkDownload takes a folder that does not exist yet as the file to write, which every task would share.
        File(cacheDir, "queue").mkdirs()
        val saveDirectory = File(cacheDir, "queue").toUri()
        val downloadTask = DownloadTask.Builder(apkEndpoint, saveDirectory).apply {
            setPassIfAlreadyCompleted(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android Q on, each download uses a single connection.
                setConnectionCount(1)
            }
        }
        val downloadConfig = downloadTask.build()
        downloadConfig.enqueue(InstallTaskCallback(it, installerKind, installSource))
        // Recorded at enqueue time, so the final pass treats a package as handled whether or not
        // its download later succeeds.
        settingPackageAsSuccess.add(it.packageName)
    }

    // Packages missing from the fetched content are reported as installed.
    packages.filterNot { settingPackageAsSuccess.contains(it) }.forEach { PackageInstallHelper.sendInstallStatus(it, true) }
}
