/*
 * Reacts when an install result is broadcast. For kind 2 it closes the instant install sheet. For
 * kind 0 it ends the update check on the browse row and then unregisters itself.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import app.browse.BrowseRowFragment
import app.install.InstantInstallDialogFragment

/**
 * Hears ir.zenvovel.store.INSTALL_COMPLETE for a screen that waits on an install. kind names the
 * owner: 2 is the instant install sheet, which closes once the install has a result (a request for
 * the user's confirmation is not one); 0 is the launcher update's download (D1.c_2), whose screen's
 * update check ends with the install, after which the receiver is dropped.
 */
class InstallCompleteReceiver(private val owner: Any, private val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing status reads as failure, so it still counts as a result.
        val status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
        // A request for confirmation is not final, so the receiver keeps waiting.
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) return
        // The launcher update waits on the launcher's own install, not on another app's.
        if (kind == 0 && intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) != "ir.zenvovel.launcher") return
        // Kind 2 does not filter by package, so any completed install closes the sheet.
        if (kind == 2) (owner as InstantInstallDialogFragment).dismissSafely()
        if (kind == 0) {
            val fragment = (owner as D1.c_2).a_3 as BrowseRowFragment
            // The flag is cleared before the check is finished.
            fragment.isCheckingUpdate = false
            fragment.updateCheck.finish()
            // Only kind 0 unregisters itself here, so later installs do not reach it again.
            context.unregisterReceiver(this)
        }
    }
}
