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

import wrapper.LazyFactory

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.sentry.S0_2
import io.sentry.android.core.P_2
import io.sentry.android.core.V_2
import io.sentry.android.core.performance.e_2
import io.sentry.protocol.E_2

import ir.zenvovel.store.presentation.view.AutoUpdateWorker

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class App() : BaseApplication(), AppContract {

  lateinit var workerFactory : AppWorkerFactory

  init {
    instance = this
  }

  override fun onCreate() {
    val applicationStartTimestamp = SystemClock.uptimeMillis()
    val spanFactory: e_2 = e_2.c()
    if (spanFactory.e.c == 0L) {
      spanFactory.e.d(applicationStartTimestamp)
      spanFactory.g(this)
    }

    super.onCreate()

    val userId = DeviceIdentity.getUserId(applicationContext)


    V_2.a(this, P_2(), ServiceFactory(2))
    S0_2.b().h(E_2().apply {
      b = userId
    })
    AppStartup.initialize(this)

    LazyFactory.setUserId(userId)

    //app metrica
    val configBuilder = AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
        .withUserProfileID(userId)
        .build()
    AppMetrica.activate(this, configBuilder)
    AppMetrica.enableActivityAutoTracking(this)

    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresCharging(false)
        .setRequiresBatteryNotLow(false)
        .setRequiresStorageNotLow(true)
        .build()
    val periodicWorkManager = PeriodicWorkRequest.Builder(AutoUpdateWorker::class.java, 8, TimeUnit.HOURS)
        .setConstraints(constraints)
        .setInitialDelay(25, TimeUnit.MINUTES)
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.MINUTES)
        .build()
    val instance = WorkManager.getInstance(applicationContext)
    instance.enqueueUniquePeriodicWork("autoUpdate", ExistingPeriodicWorkPolicy.REPLACE, periodicWorkManager)

    ProcessLifecycleOwner.i.f.a(InstallLifecycleObserver(this))

    e_2.d(this)
  }

  companion object {
    lateinit var instance : App
    val listeners = ArrayList<Any>()
    lateinit var analytics : FirebaseAnalytics
    var initialized = false
  }
}
