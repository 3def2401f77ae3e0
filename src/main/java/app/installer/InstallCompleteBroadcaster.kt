/*
 * Sends an INSTALL_COMPLETE broadcast limited to this app's own package, carrying the package
 * name, the APK id and an installer status code. Mode 0 reports the full-dialog installer code.
 * Any other mode reports the session installer code and adds the invoke argument as the session
 * id.
 */
package app.installer

import android.content.Intent
import di.LazyFactory
import app.model.InstallerType

/**
 * Implements (Int) -> Unit, so an instance can be passed wherever such a callback is expected.
 */
class InstallCompleteBroadcaster(
    private val packageName: String,
    private val apkId: Int,
    private val mode: Int
) : (Int) -> Unit {

    override fun invoke(install: Int) = when (mode) {
        0 -> LazyFactory.appContext().sendBroadcast(
            Intent("ir.zenvovel.store.INSTALL_COMPLETE")
                .setPackage(LazyFactory.appContext().packageName)
                .putExtra("android.content.pm.extra.PACKAGE_NAME", packageName)
                .putExtra("android.content.pm.extra.STATUS", InstallerType.PACKAGE_INSTALLER_FULL_DIALOG.installerCode)
                .putExtra("APK_ID", apkId)
        )

        else -> LazyFactory.appContext().sendBroadcast(
            Intent("ir.zenvovel.store.INSTALL_COMPLETE")
                .setPackage(LazyFactory.appContext().packageName)
                .putExtra("android.content.pm.extra.PACKAGE_NAME", packageName)
                .putExtra("android.content.pm.extra.SESSION_ID", install)
                .putExtra("android.content.pm.extra.STATUS", InstallerType.PACKAGE_INSTALLER_SESSION.installerCode)
                .putExtra("APK_ID", apkId)
        )
    }
}
