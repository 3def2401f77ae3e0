/*
 * A mutable record whose fields all start null and are filled one by one, plus a companion that
 * exposes itself under two names and checks whether one fixed package is installed.
 */
package device.info

import android.content.Context
import android.content.pm.PackageManager

/** What the store records about this device (DeviceInfoSaver fills it; it is stored and sent as JSON). */
class DeviceInfo {
    var androidId: String? = null
    var name: String? = null
    var model: String? = null
    var deviceAndroidVersion: Int? = null
    var manufacturer: String? = null
    var buildFingerprint: String? = null
    var buildNumber: String? = null
    var abi: String? = null
    var dpi: Int? = null
    var width: Int? = null
    var height: Int? = null
    var suAvailable: Boolean? = null
    var deviceType: String? = null
    var serialNumber: String? = null

    companion object {
        /** The companion itself, under the names its callers read it by. */
        @JvmField
        val sharedFactory = this

        @JvmStatic
        val lazyInstance get() = this

        /** Whether the Myket store (ir.mservices.market) is installed on this device. */
        @JvmStatic
        fun isMyketStoreInstalled(context: Context): Boolean = try {
            // Success alone means installed; on Android 11 and later, without package visibility
            // for it the lookup throws and false comes back.
            context.packageManager.getPackageInfo("ir.mservices.market", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
