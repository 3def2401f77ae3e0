package purchase

/** The installed apps sent to the store to ask for their updates. */
data class PurchaseQuery(val items: List<InstalledApp>) {
    /** One installed package at its version, with its install and last update times (-1: unknown). */
    data class InstalledApp(val packageName: String, val versionCode: Int) {
        var firstInstallTime: Long = -1L
        var lastUpdateTime: Long = -1L

        fun summary(): String = "$packageName:$versionCode"
    }
}
