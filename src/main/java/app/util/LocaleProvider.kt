/*
 * Gathers static helpers that Java code reaches directly: it swaps a fragment into a container,
 * gives the device preferences, gives the device user id, and wraps an activity's view-model
 * factory. Each helper only delegates. The preferences come from PreferencesProvider on the first
 * read, and every later read returns that same object.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import app.installer.PreferencesProvider
import identity.DeviceIdentity

object LocaleProvider {
    /** Shows [fragment] in the activity's container [containerId] in place of the one there, under [tag]. */
    @JvmStatic
    fun replaceFragment(fragment: Fragment, activity: FragmentActivity, containerId: Int, tag: String) {
        // commit() schedules the replacement instead of running it at once. It throws if the
        // activity has already saved its state.
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commit()
    }

    /** The device preferences (device_shared_preferences). */
    @JvmStatic
    val deviceSharedPreferences: SharedPreferences by lazy { PreferencesProvider(1).invoke() as SharedPreferences }

    /**
     * Asks DeviceIdentity on every call; nothing here caches the id.
     */
    @JvmStatic
    fun getAndroidId(context: Context): String = DeviceIdentity.getUserId(context)

    /** The injected activities' view-model factory (see CommonHelpers). */
    @JvmStatic
    fun wrap(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        CommonHelpers.activityFactory(activity, delegate)
}
