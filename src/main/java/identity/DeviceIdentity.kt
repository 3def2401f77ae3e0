/*
 * Reads ANDROID_ID from the secure settings through the given context's resolver.
 */
package identity

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * The id this device is known by to analytics and error reports: the platform's ANDROID_ID.
 */
object DeviceIdentity {
    /**
     * orEmpty turns a missing setting into an empty string; HardwareIds is suppressed because lint
     * flags reading this id.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUserId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
