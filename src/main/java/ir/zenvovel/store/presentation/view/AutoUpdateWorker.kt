/*
 * Gathers every installed package with its version and its install and update times, reports the
 * list to Firebase Analytics and AppMetrica, sends it to the store repository, and queues
 * downloads for the apps returned. The worker gives up after too many attempts and retries while a
 * given package is in the foreground. It also retries when the repository result is not a
 * SuccessState. getForegroundInfo supplies the notification for running in the foreground.
 */
package ir.zenvovel.store.presentation.view

import androidx.core.app.NotificationCompat
import common.PaymentState
import app.paging.storeEntry
import data.StoreRepositoryImpl
import state.SuccessState
import repository.PaymentTransaction
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.v4.media.session.a_2
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import analytics.AnalyticsProvider
import io.appmetrica.analytics.AppMetrica
import java.sql.Timestamp
import app.support.getForegroundPackage
import purchase.PurchaseQuery
import app.collections2.AppDetails
import app.collections2.FetchUpdateAppCollection
import app.work.QueueCache
import app.model.InstallSource
import types.RequestSource
import prefs.AppInfo
import prefs.AppPreferences
import channels.NotificationChannels

class AutoUpdateWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val storeRepository: PaymentTransaction
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // runAttemptCount starts at 0, so attempts 0 to 5 do the work and the seventh run (count
        // 6) fails for good.
        if (runAttemptCount > 5) {
            PaymentState.log("AutoUpdateWorker", "Max retry attempts reached, failing worker")
            return ListenableWorker.Result.failure()
        }
        val context = this.appContext
        // A retry here counts toward the attempt limit above.
        if (getForegroundPackage(context) == "ir.evvera.netboxprovisioner") {
            return ListenableWorker.Result.retry()
        }
        val installedPackages = context.packageManager.getInstalledPackages(128)
        val installedApps = installedPackages.map { packageInfo ->
            PurchaseQuery.InstalledApp(packageInfo.packageName, packageInfo.versionCode)
        }
        // Attach install and last update times to every installed package
        for (app in installedApps) {
            val packageName = app.packageName
            // If a package cannot be looked up, for example because it was removed after the list
            // was read, both times become -1.
            val installTimes = try {
                val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                Pair(packageInfo.firstInstallTime, packageInfo.lastUpdateTime)
            } catch (exception: Exception) {
                exception.printStackTrace()
                Pair(-1L, -1L)
            }
            app.firstInstallTime = installTimes.first
            app.lastUpdateTime = installTimes.second
            app.toString()
        }
        // Uses the list's toString form, for example "[x, y]", built from each app's summary.
        val data = installedApps.map { it.summary() }.toString()
        val timestamp = Timestamp(System.currentTimeMillis()).toString()
        val analytics = AnalyticsProvider.firebaseAnalytics()
        analytics.logEvent("user_apps", PaymentState.toBundle(Pair("item_title", timestamp), Pair("data", data)))
        AppMetrica.reportEvent("user_apps", mapOf(Pair("item_title", timestamp), Pair("data", data)))
        val startTimestamp = Timestamp(System.currentTimeMillis()).toString()
        val module = AnalyticsProvider.firebaseAnalytics()
        module.logEvent(
            "app_auto_update_start",
            PaymentState.toBundle(Pair("title", AppInfo.appTitle() ?: ""), Pair("item_title", startTimestamp))
        )
        AppMetrica.reportEvent(
            "app_auto_update_start",
            mapOf(Pair("title", AppInfo.appTitle() ?: ""), Pair("item_title", startTimestamp))
        )
        // The query is built after the loop so it carries the install and update times.
        val query = PurchaseQuery(installedApps)
        val requestSource = RequestSource.AUTO_UPDATE.value
        // The cast needs the injected repository to be StoreRepositoryImpl; any other
        // PaymentTransaction throws ClassCastException.
        val repository = storeRepository as StoreRepositoryImpl
        val result = a_2.n(a_2.H { storeEntry(repository, query, true, requestSource) }, null)
        // Any result other than SuccessState leads to the retry at the end.
        if (result is SuccessState) {
            val list: List<AppDetails>?
            val installSource: InstallSource
            // The auto_update preference defaults to true and picks both the app list and the
            // install source. When it is off, the filtered items are still queued, but as
            // InstalledViaForceInstaller.
            if (AppPreferences.preferences.value.getBoolean("auto_update", true)) {
                val fetchUpdateAppCollection = result.data as FetchUpdateAppCollection?
                list = fetchUpdateAppCollection?.appsList
                installSource = InstallSource.InstalledViaStoreAutoUpdater
                a_2.s(
                    "auto_update",
                    "Send: " + installedApps.map { it.summary() } + " Receive: " + list?.map { it.name }
                )
            } else {
                val fetchUpdateAppCollection = result.data as FetchUpdateAppCollection?
                list = fetchUpdateAppCollection?.filterItems()
                installSource = InstallSource.InstalledViaForceInstaller
                a_2.s(
                    "force_update",
                    "Send: " + installedApps.map { it.summary() } + " Receive: " + list?.map { it.name }
                )
            }
            // A null or empty list ends with success and queues nothing.
            if (list != null && !list.isEmpty()) {
                // Creates the shared QueueCache on first use; the elvis below retries if it is
                // still null.
                if (QueueCache.instance == null) {
                    QueueCache.instance = QueueCache()
                }
                val queueCache = QueueCache.instance ?: return ListenableWorker.Result.retry()
                for (appDetails in list) {
                    // Only the first file of each app is used. Apps with no files, no first file
                    // or no URL are skipped without notice.
                    val packageFiles = appDetails.apks ?: continue
                    val updatePackage = packageFiles.firstOrNull() ?: continue
                    val url = updatePackage.fileUrl ?: continue
                    // Skip apps that are already waiting in the download queue
                    if (queueCache.queue.any { it?.packageName == appDetails.packageName }) {
                        continue
                    }
                    queueCache.enqueue(url, context, appDetails, true, installSource)
                }
                return ListenableWorker.Result.success()
            }
            return ListenableWorker.Result.success()
        }
        return ListenableWorker.Result.retry()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val context = this.appContext
        val builder = NotificationCompat.Builder(context, "AutoUpdateWorker")
        builder.setContentTitle("Updating apps...")
        builder.setSmallIcon(2131165495)
        builder.setOngoing(true)
        // On API 26+, the channel id set here replaces the "AutoUpdateWorker" id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.prepare()
            val channel = NotificationChannels.autoUpdateChannel()
            val nm = context.applicationContext.getSystemService("notification") as NotificationManager
            nm.createNotificationChannel(channel)
            builder.setChannelId(channel.id)
        }
        val notification = builder.build()
        // Uses notification id 1201 and foreground service type 0.
        return ForegroundInfo(1201, notification, 0)
    }
}
