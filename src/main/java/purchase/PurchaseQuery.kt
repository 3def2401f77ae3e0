/*
 * Bundles the installed apps, with optional device info, into one update query.
 */
package purchase

/** The installed apps sent to the store to ask for their updates; a signed-out check also sends the device. */
data class PurchaseQuery(val items: List<InstalledApp>, val device: device.DeviceInfo? = null) {
    /** One installed package at its version, with its install and last update times (-1: unknown). */
    data class InstalledApp(val packageName: String, val versionCode: Int) {
        var firstInstallTime: Long = -1L
        var lastUpdateTime: Long = -1L

        /**
         * Package name and version joined by a colon, so a package "pkg" at version 42 gives
         * "pkg:42".
         */
        fun summary(): String = "$packageName:$versionCode"
    }
}
