/*
 * Sets an install session's package source on Android 13 and later; RequiresApi only warns at
 * build time, so callers must check the API level themselves.
 */
package compat

import android.content.pm.PackageInstaller
import android.os.Build
import androidx.annotation.RequiresApi

/** Install-session settings that need Android 13 (API 33). */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
object Api33Compat {
    /** Marks the session's package as coming from an app store. */
    @JvmStatic
    fun configureSession(params: PackageInstaller.SessionParams) {
        params.setPackageSource(PackageInstaller.PACKAGE_SOURCE_STORE)
    }
}
