/*
 * Returns, by kind, either the paymentTransaction value from InstallerEntryPoint (kind 0) or a
 * private SharedPreferences file: device (1), user (2), payment (3), or authentication for any
 * other kind. Nothing is stored here; each invoke asks App.instance again.
 */
package app.installer

import android.content.Context
import dagger.hilt.EntryPoints
import ir.zenvovel.store.App

class PreferencesProvider(val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {

            0 -> { EntryPoints.get(App.instance, InstallerEntryPoint::class.java).paymentTransaction() }
            1 -> { App.instance.getSharedPreferences("device_shared_preferences", Context.MODE_PRIVATE) }
            2 -> { App.instance.getSharedPreferences("user_shared_preferences", Context.MODE_PRIVATE) }
            3 -> { App.instance.getSharedPreferences("payment_shared_preferences", Context.MODE_PRIVATE) }
            else -> { App.instance.getSharedPreferences("authentication_shared_preferences", Context.MODE_PRIVATE) }
        }
    }
}
