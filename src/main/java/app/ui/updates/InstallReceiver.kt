/*
 * Keeps the update screen in step with install results by handling the app's own install-complete
 * broadcast and reading the PackageInstaller status from it. On success, the package is dropped
 * from the fragment's updatedPackages and updatingItems, or from the shared
 * UpdatesFragment.pendingPackages, and removed from the updating and available rows. While the
 * system waits for the user to confirm, installs are switched off and the item's progress is set
 * to 100. Other statuses, except the two InstallerType codes, take the item off the updating row
 * and return it to the available row, and installing is allowed again.
 */
package app.ui.updates

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import app.model.InstallerType
import app.ui.ActionItem
import app.ui.ActionType
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import updates.UpdatesFragment

class InstallReceiver(
    private val fragment: UpdatesFragment,
) : BroadcastReceiver() {

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Any other action is ignored, so the receiver reacts to nothing but this broadcast.
        if (intent.action != "ir.zenvovel.store.INSTALL_COMPLETE") {
            return
        }
        // An intent with no status extra is read as STATUS_FAILURE.
        val status = intent.getIntExtra(
            PackageInstaller.EXTRA_STATUS,
            PackageInstaller.STATUS_FAILURE
        )

        if (status == PackageInstaller.STATUS_SUCCESS) {
            val pkg = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)
            // The entry is found before the removeIf calls below, which would otherwise drop the
            // only reference to it.
            var app = fragment.updatedPackages.firstOrNull { it.packageName == pkg }

            fragment.updatedPackages.removeIf { it.packageName == pkg }
            fragment.updatingItems.removeIf { it.packageName == pkg }

            // If the package was not in the fragment's own list, the shared pendingPackages is
            // searched and the match is removed, so the package is cleared from whichever list
            // held it.
            if (app == null) {
                app = UpdatesFragment.pendingPackages.firstOrNull {
                    it.packageName == pkg
                }

                app?.also(UpdatesFragment.pendingPackages::remove)
            }
            app?.appData?.progress = 0
            UpdatesFragment.removeItemById(fragment.updatingAdapter, app?.appId)

            app?.let {
                // The remove call runs only when the adapter actually holds the item.
                if (fragment.availableAdapter?.indexOf(app) != -1) {
                    fragment.availableAdapter?.remove(app)
                }
            }

            // If only the loading placeholder is left in the updating row, row 0 of the main
            // adapter is cleared.
            if (fragment.hasOnlyLoadingItem()) {
                fragment.mainAdapter.clear(0)
            }

            fragment.installEnabled = true
        } else if (status ==
            PackageInstaller
                .STATUS_PENDING_USER_ACTION
        ) {
            // This branch and the failure branch stop early if the fragment is not attached.
            if (!fragment.isAdded) return
            val pkg = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)
            // The fragment's updatedPackages is searched first and the shared pendingPackages only
            // as a fallback.
            val app = fragment.updatedPackages.firstOrNull { it.packageName == pkg }
                ?: UpdatesFragment.pendingPackages.firstOrNull { it.packageName == pkg }

            if (app != null) {
                // Installs stay off until a later broadcast reports a final status for this
                // package.
                fragment.installEnabled = false
                app.appData?.progress = 100

                val updatingPos =
                    fragment.updatingAdapter.indexOf(app)

                // Only the one changed cell is refreshed, and only if the item is in the updating
                // adapter.
                if (updatingPos != -1) {
                    fragment.updatingAdapter.notifyArrayItemRangeChanged(updatingPos, 1)
                }
            } else {
                // For an unknown package, the rows are rebuilt only when App.listeners is empty.
                if (App.listeners.toList().isEmpty()) {
                    fragment.refreshUpdatingRows()
                }
            }
        } else if (status != InstallerType.PACKAGE_INSTALLER_FULL_DIALOG.installerCode &&
            status != InstallerType.PACKAGE_INSTALLER_SESSION.installerCode
        ) {
            // Statuses equal to either InstallerType installer code skip this whole branch, so no
            // rows change and no message is shown for them.
            if (!fragment.isAdded) return
            val pkg = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)

            // Unlike the success branch, the entry is kept in updatedPackages so it can be offered
            // again as an available update.
            val app = fragment.updatedPackages.firstOrNull { it.packageName == pkg }

            if (app == null) {
                val pendingApp = UpdatesFragment.pendingPackages.firstOrNull {
                    it.packageName == pkg
                }
                // A package found only in pendingPackages is just removed from the updating row
                // and the shared list and is not put back in the available row.
                if (pendingApp != null) {
                    pendingApp.appData?.progress = 0
                    UpdatesFragment.removeItemById(fragment.updatingAdapter, pendingApp.appId)

                    if (fragment.hasOnlyLoadingItem()) {
                        fragment.mainAdapter.clear(0)
                    }

                    UpdatesFragment.pendingPackages.remove(pendingApp)
                } else if (App.listeners.toList().isEmpty()) {
                    fragment.refreshUpdatingRows()
                }
            } else {
                app.appData?.progress = 0
                UpdatesFragment.removeItemById(fragment.updatingAdapter, app.appId)

                if (fragment.hasOnlyLoadingItem()) {
                    fragment.mainAdapter.clear(0)
                }

                // When availableAdapter is null, nothing is returned to the available row.
                val queuedItem = fragment.availableAdapter
                if (queuedItem != null) {
                    // An UPDATE_ALL ActionItem is put at index 0 when the list is empty or its
                    // head is not an ActionItem, so the button comes before the returned app.
                    if (queuedItem.size() <= 0 || fragment.availableAdapter?.get(0) !is
                        ActionItem
                    ) {
                        fragment.availableAdapter?.add(0, ActionItem(ActionType.UPDATE_ALL, 1))
                    }
                    // The app is added only once, even if several failure broadcasts arrive for
                    // it.
                    if (queuedItem.indexOf(app) == -1) {
                        queuedItem.add(app)
                    }
                    // row 1 holds the available updates
                    if (fragment.mainAdapter.indexOf(1) < 0) {
                        // The available row is rebuilt around the same adapter instance, so later
                        // changes to queuedItem appear in it.
                        val section = ListRow(
                            HeaderItem(fragment.getString(R.string.available_updates)),
                            queuedItem
                        )
                        fragment.mainAdapter.set(1, section)
                    }
                }
            }

            fragment.installEnabled = true
            // A toast is shown only for these failure statuses and only while the fragment is visible.
            when (status) {
                PackageInstaller.STATUS_FAILURE,
                PackageInstaller.STATUS_FAILURE_BLOCKED,
                PackageInstaller.STATUS_FAILURE_ABORTED,
                PackageInstaller.STATUS_FAILURE_INVALID,
                PackageInstaller.STATUS_FAILURE_CONFLICT,
                PackageInstaller.STATUS_FAILURE_STORAGE,
                PackageInstaller.STATUS_FAILURE_INCOMPATIBLE,
                PackageInstaller.STATUS_FAILURE_TIMEOUT -> {
                    // The fragment must be visible, not just attached.
                    if (fragment.isVisible) {
                        com.bumptech.glide.c_2.y(
                            context,
                            fragment.getString(R.string.install_failed),
                        )
                    }
                }
            }
        }
    }
}
