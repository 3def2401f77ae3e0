/*
 * A content provider used as a trigger: a query on the matching URI schedules AppInstallWorker and
 * returns null, and every other operation does nothing.
 */
package ir.zenvovel.store

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import io.sentry.android.core.performance.AppStartMetrics

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager

class BatchInstallContentProvider : ContentProvider() {

  /**
   * Providers are created before Application.onCreate, so this reports its start and end to
   * Sentry's app-start metrics.
   */
  override fun onCreate() : Boolean {
    AppStartMetrics.onContentProviderCreate(this)
    AppStartMetrics.onContentProviderPostCreate(this)
    return true
  }

  override fun query(uri : Uri, projection : Array<out String>?, selection : String?, selectionArgs : Array<out String>?, sortOrder : String?) : Cursor? {
    // Anything other than the data path under this provider's authority returns null at once.
    if (uriMatcher.match(uri) != 1) {
      return null
    }
    val sessionKey = uri.getQueryParameter("session_key")

    // A missing or non-numeric category becomes 0. A missing session key goes into the work data
    // as null, and the worker then installs nothing.
    val categoryKey = uri.getQueryParameter("category_key")?.toIntOrNull() ?: 0

    // The projection carries the package names, and a null projection becomes an empty array.
    val packageNames = projection ?: kotlin.emptyArray<String>()
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresCharging(false)
        .setRequiresStorageNotLow(false)
        .build()

    val success = Data.Builder()
        .putString("session_key", sessionKey)
        .putInt("category_key", categoryKey)
        .putStringArray("package_names", packageNames)
        .build()
    // Asked to run expedited; when out of quota it runs as ordinary work.
    val request = OneTimeWorkRequest.Builder(AppInstallWorker::class.java)
        .setInputData(success)
        .setConstraints(constraints)
        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        .build()
    // Without a context, nothing is enqueued.
    context?.run {
      WorkManager.getInstance(this).enqueue(request)
    }

    return null
  }

  override fun insert(uri : Uri, values : ContentValues?) : Uri? = null

  override fun update(uri : Uri, values : ContentValues?, selection : String?, selectionArgs : Array<out String>?) : Int = 0
  override fun delete(uri : Uri, selection : String?, selectionArgs : Array<out String>?) : Int = 0
  override fun getType(uri : Uri) : String? = null

  companion object {
    val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
      addURI("ir.zenvovel.store.contentprovider", "data", 1)
    }
  }
}
