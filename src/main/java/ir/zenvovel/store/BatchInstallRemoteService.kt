package ir.zenvovel.store

import app.compat2.CompatHelper
import payment.service.PaymentServiceStub

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

class BatchInstallRemoteService : Service() {

  val binder = PaymentServiceStub(this)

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
    return START_NOT_STICKY
  }
}
