/*
 * Process-wide setup. onCreate times itself for Sentry's app-start metrics and ties Sentry,
 * LazyFactory and AppMetrica to one device-derived user id. It also schedules the periodic
 * auto-update worker and registers InstallLifecycleObserver last. The companion holds shared
 * state: the App instance, Firebase Analytics, and the install intents queued by dispatchIntent.
 */
package ir.zenvovel.store

import app.view.ServiceFactory

import installer.BaseApplication
import app.installer.InstallLifecycleObserver

import core.AppContract
import identity.DeviceIdentity
import startup.AppStartup
import workers.AppWorkerFactory

import android.os.SystemClock

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.google.firebase.analytics.FirebaseAnalytics

import di.LazyFactory

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.sentry.Sentry
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.protocol.User

import ir.zenvovel.store.presentation.view.AutoUpdateWorker

import android.content.Intent
import app.installer.PackageNameFilter
import app.work.QueueCache
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class App() : BaseApplication(), AppContract {

  override lateinit var workerFactory : AppWorkerFactory

  /** Firebase Analytics, as the payment pages read it from the application. */
  val analytics : FirebaseAnalytics get() = di.LazyFactory.getAnalytics()

  /**
   * Set at construction, so App.instance can be read before onCreate runs.
   */
  init {
    instance = this
  }

  override fun onCreate() {
    // Taken before super.onCreate so the span covers BaseApplication's work.
    val applicationStartTimestamp = SystemClock.uptimeMillis()
    val spanFactory: AppStartMetrics = AppStartMetrics.getInstance()
    // Zero means no start was recorded earlier; an earlier start is kept.
    if (spanFactory.applicationOnCreateTimeSpan.startUptimeMs == 0L) {
      spanFactory.applicationOnCreateTimeSpan.setStartedAt(applicationStartTimestamp)
      spanFactory.registerApplicationForegroundCheck(this)
    }

    super.onCreate()

    // One id feeds Sentry, LazyFactory and AppMetrica, so events from all three can be matched.
    val userId = DeviceIdentity.getUserId(applicationContext)


    SentryAndroid.init(this, AndroidLogger(), ServiceFactory(2))
    Sentry.setUser(User().apply {
      id = userId
    })
    AppStartup.initialize(this)
    Companion.analytics = analytics // the install receiver reads it from the companion

    LazyFactory.setUserId(userId)

    //app metrica
    val configBuilder = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
        .withUserProfileID(userId)
        .build()
    AppMetrica.activate(this, configBuilder)
    AppMetrica.enableActivityAutoTracking(this)

    // Auto-update needs a network and storage that is not low; charging and battery level are
    // ignored.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresCharging(false)
        .setRequiresBatteryNotLow(false)
        .setRequiresStorageNotLow(true)
        .build()
    // Runs every 8 hours, the first time 25 minutes after enqueue; a retry waits 15 minutes, and
    // the wait doubles each time after that.
    val periodicWorkManager = PeriodicWorkRequest.Builder(AutoUpdateWorker::class.java, 8, TimeUnit.HOURS)
        .setConstraints(constraints)
        .setInitialDelay(25, TimeUnit.MINUTES)
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.MINUTES)
        .build()
    val instance = WorkManager.getInstance(applicationContext)
    // KEEP leaves an already scheduled autoUpdate alone, so a new process start does not restart
    // the 25-minute delay.
    instance.enqueueUniquePeriodicWork("autoUpdate", ExistingPeriodicWorkPolicy.KEEP, periodicWorkManager)

    ProcessLifecycleOwner.get().lifecycle.addObserver(InstallLifecycleObserver(this))

    // Ends the onCreate span begun above.
    AppStartMetrics.onApplicationPostCreate(this)
  }

  companion object {
    lateinit var instance : App
    /**
     * Holds intents, not callbacks: dispatchIntent appends to it and clearPackage removes from it.
     */
    val listeners = ArrayList<Intent>()
    lateinit var analytics : FirebaseAnalytics
    var initialized = false
    // Set while an InstallSessionCallback watches the system installer.
    var isSessionCallbackRegistered = false

    /** Queues an install's confirmation until an activity is resumed (InstallLifecycleObserver). */
    fun dispatchIntent(intent: Intent) {
      listeners.add(intent)
    }

    /** Forgets the package's queued confirmations and its place in the download queue. */
    fun clearPackage(packageName: String) {
      // Drops every queued intent that PackageNameFilter matches for this package; when
      // QueueCache.instance is null, only the intents are removed.
      listeners.removeAll { PackageNameFilter(packageName, 0).invoke(it) == true }
      QueueCache.instance?.remove(packageName)
    }
  }
}
