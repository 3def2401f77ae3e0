package device.info

import android.content.Context
import android.content.pm.PackageManager

/** Facts about this device and what is installed on it. */
class DeviceInfo {
    companion object {
        /** Whether the Myket store app (ir.mservices.market) is installed. */
        @JvmStatic
        fun isMyketStoreInstalled(context: Context): Boolean = try {
            context.packageManager.getPackageInfo("ir.mservices.market", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
