/*
 * A bound service that hands out BatchInstallBinder. It goes foreground with the install
 * notification when created on Android O and later, and again whenever it is started. The binder
 * reads the install arguments from a transaction and runs BatchInstallCoroutine to completion
 * before replying.
 */
package ir.zenvovel.store

import app.compat2.CompatHelper
import app.installer.BatchInstallCoroutine

import android.app.Service
import android.content.Context
import android.os.Binder
import android.os.Parcel
import android.content.Intent
import android.os.Build
import android.os.IBinder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class BatchInstallRemoteService : Service() {

  /**
   * One binder per service instance, returned for every bind.
   */
  val binder = BatchInstallBinder(this)

  override fun onBind(intent : Intent?) : IBinder = binder

  override fun onCreate() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notification = CompatHelper.buildInstallNotification(this)
      startForeground(101,notification)
    }
    super.onCreate()
  }
  override fun onStartCommand(intent : Intent?, flags : Int, startId : Int) : Int {
    val notification = CompatHelper.buildInstallNotification(this)
    startForeground(1, notification)
    // The service is not recreated after being killed.
    return START_NOT_STICKY
  }
}

/**
 * The bound form of BatchInstallService: transaction FIRST_CALL_TRANSACTION, under the interface
 * token DESCRIPTOR, carries the package names (string array), the category key (int) and the
 * session key (string), and runs the same batch install before it replies.
 */
class BatchInstallBinder(private val context: Context) : Binder() {
  /**
   * Other codes go to the base Binder. Reads must follow the caller's write order (string array,
   * int, string); a null array or session key returns false with no reply written. The binder
   * thread blocks until the install finishes, then writes the no-exception header.
   */
  override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
    if (code != FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
    data.enforceInterface(DESCRIPTOR)
    val packageNames = data.createStringArray() ?: return false
    val categoryKey = data.readInt()
    val sessionKey = data.readString() ?: return false
    runBlocking(Dispatchers.IO, BatchInstallCoroutine(packageNames, categoryKey, sessionKey, context.applicationContext, null))
    reply?.writeNoException()
    return true
  }

  companion object {
    const val DESCRIPTOR = "ir.zenvovel.store.BatchInstallRemoteService"
  }
}
