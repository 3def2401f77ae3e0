/*
 * WorkManager worker for a batch install. It reads the session key, package names and category
 * that BatchInstallContentProvider puts in its input, then runs BatchInstallCoroutine to
 * completion on the IO dispatcher. getForegroundInfo supplies the install notification.
 */
package ir.zenvovel.store

import app.compat2.CompatHelper

import app.installer.BatchInstallCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import android.content.Context
import android.content.Intent

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters

class AppInstallWorker(appContext : Context, workerParams : WorkerParameters) : CoroutineWorker(appContext, workerParams) {

  override suspend fun doWork() : Result {
    return try {
      // The input is copied into an Intent and read back, as BatchInstallService does; without
      // package names or a session key the work succeeds without installing anything.
      inputData.run {
        val intent = Intent()
        intent.putExtra("session_key", getString("session_key"))

        intent.putExtra("package_names", (keyValueMap["package_names"] as? Array<String>))
        intent.putExtra("category_key", (keyValueMap["category_key"] as? Int ?: 0))


        applicationContext.run {
          val packageNames = intent.getStringArrayExtra("package_names");
          if (packageNames != null) {
            val sessionKey = intent.getStringExtra("session_key");
            if (sessionKey != null) {
              val categoryKey = intent.getIntExtra("category_key", 0);
              runBlocking(Dispatchers.IO, BatchInstallCoroutine(packageNames, categoryKey, sessionKey, this, null))
            }
          }
        }

        Result.success()
      }
    } catch (e : Throwable) {
      Result.failure()
    }
  }

  override suspend fun getForegroundInfo() : ForegroundInfo {
    val notification = CompatHelper.buildInstallNotification(applicationContext)
    return ForegroundInfo(1, notification);
  }


}
