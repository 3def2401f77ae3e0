/*
 * An IntentService that runs one batch install per intent on its worker thread, going foreground
 * when created on Android O and later.
 */
package ir.zenvovel.store

import app.compat2.CompatHelper

import app.installer.BatchInstallCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import android.app.IntentService
import android.content.Intent
import android.os.Build

class BatchInstallService : IntentService("batch_install_service") {

  override fun onCreate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notification = CompatHelper.buildInstallNotification(this)
      startForeground(101,notification)
    }
    super.onCreate()
  }

  override fun onHandleIntent(intent : Intent?) {
    intent?.run {
      applicationContext?.run {
        // Missing package names or session key ends the intent silently, and the category defaults
        // to 0; runBlocking holds the worker thread, so queued intents wait their turn.
        val packageNames = intent?.getStringArrayExtra("package_names") ?: return@run
        val sessionKey = intent.getStringExtra("session_key") ?: return@run
        val categoryKey = intent.getIntExtra("category_key", 0)
        runBlocking(Dispatchers.IO, BatchInstallCoroutine(packageNames, categoryKey, sessionKey, this, null))
      }
    }
  }
}
