/*
 * Records foreground state in App.initialized, true between resume and pause. startSystemInstall
 * reads it to decide whether to launch the system installer now or queue its intent in
 * App.listeners, which is replayed here.
 */
package app.installer

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.channel.details.SpeechSearchFragment
import ir.zenvovel.store.App

class InstallLifecycleObserver(val app: App) : DefaultLifecycleObserver {

  override fun onResume(owner: LifecycleOwner) {
    App.initialized = true
    val listeners = App.listeners
    if (listeners.isNotEmpty()) {
      if (listeners.lastOrNull()?.getBooleanExtra(
          "EXTRA_AUTO_UPDATE",
          false
        ) != true
      ) {
          // Mapping and then calling removeLastOrNull yields the wrapped installer intent of the
          // last queued entry only, so earlier entries are not started.
          app.startActivity(
            listeners.map {
                it.getParcelableExtra<Intent>(
                    Intent.EXTRA_INTENT
                )
            }.toMutableList().removeLastOrNull())
      }

      if (App.listeners.firstOrNull { it.getBooleanExtra("EXTRA_AUTO_UPDATE", false) } != null) {
        SpeechSearchFragment.searchVisible.value = true
      }
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    App.initialized = false
  }
}
