/*
 * Handles clicks and selection on the update screen's rows for an UpdateFragment. Selection passes
 * the row's adapter position to the fragment. A click depends on the item's type. An AppDetails
 * card opens the details activity. An UPDATE_ALL action drops packages that are already installed,
 * feeds the rest into the shared QueueCache and processes it. A STOP_ALL action shows a
 * confirmation sheet wired to QueueResetAction. Any other item flips the auto-update switch, saves
 * it and logs it. Every branch reads or changes state held by the fragment, such as its adapters,
 * updatedPackages and resumePending.
 */
package app.ui.updates

import app.ui.ActionItem
import action.ActionItemType
import analytics.AnalyticsProvider
import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.bottomsheet.BottomSheetAction
import app.bottomsheet.BottomSheetModel
import ui.dialog.AppModificationBottomSheet
import app.model.InstallSource
import app.installer.PackageInstallHelper
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import java.util.HashMap
import java.util.concurrent.Semaphore
import app.collections2.AppData
import app.collections2.AppDetails
import app.support.PackageUtils
import prefs.AppPreferences
import prefs.FeatureFlags
import app.work.QueueCache
import app.update.ReleaseType
import app.update.UpdatePackage

/**
 * One instance serves as both the click and the selection listener, and it keeps no state beyond
 * the fragment reference.
 */
class UpdateRowListener(val fragment: UpdateFragment) : OnItemViewClickedListener, OnItemViewSelectedListener {
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Looks the row up by value in the adapter, so setSelectedPosition gets its current position rather
        // than a stored index.
        val rowIndex = fragment.mainAdapter.indexOf(row)
        fragment.setSelectedPosition(rowIndex)
    }

    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // When the fragment is detached, activity is null, so run is skipped and the click does
        // nothing.
        fragment.activity?.run {
            when (item) {
                is AppDetails -> {
                    val openPageIntent = Intent(fragment.activity, AppDetailsActivity::class.java)
                    openPageIntent.putExtra("app_id", item.appId)
                    fragment.activity?.startActivity(openPageIntent)
                    // Records that a details screen was launched from this fragment; the flag is
                    // set before the click is logged.
                    fragment.resumePending = true
                    // The card click is logged with the app's name as its label.
                    UpdateFragment.logRowClick(fragment, row, "store_card_clicked", item.name)
                }
                is ActionItem -> {
                    // This when has no else branch, so action types other than UPDATE_ALL and
                    // STOP_ALL fall through with no effect.
                    when (item.type) {
                        ActionItemType.UPDATE_ALL -> {
                            // An unauthenticated user is sent to authentication instead, and
                            // nothing is queued, refreshed or logged.
                            if (FeatureFlags.isAuthenticated()) {
                                // Before the batch is queued, the shared install semaphore is
                                // replaced with a new one that holds a single permit.
                                PackageInstallHelper.installSemaphore = Semaphore(1)
                                fragment.mainAdapter.clear(1)
                                fragment.availableAdapter?.clear()

                                val installedPkgs = PackageUtils.getLatestVersions(fragment.requireContext())
                                // Drops each pending package whose installed version code is
                                // already at least the highest version code among its apks. Null
                                // apk entries count as 0, and a package with null or empty apks is
                                // compared against Int.MAX_VALUE. For example, if 42 is installed
                                // and the apks are 40 and 42, the max is 42 and the package is
                                // removed; if the only apk is 43, it stays.
                                fragment.updatedPackages.removeIf { pkg ->
                                    installedPkgs.any { it.packageName == pkg.packageName && it.versionCode >= (pkg.apks?.maxOfOrNull { apk -> apk?.versionCode ?: 0 } ?: Int.MAX_VALUE) }
                                }
                                // QueueCache.get() may return null. Nothing is then queued or
                                // processed, but the row refresh and the log below still run.
                                val queueCache = QueueCache.get()
                                queueCache?.run {
                                    if (this.queue.isEmpty()) {
                                        // Nothing queued yet: also take the apps reported by the store's auto updater
                                        val autoUpdaterApps = ArrayList<AppDetails?>()
                                        // Each listener intent becomes an AppDetails built from
                                        // its extras. An intent whose package name is already in
                                        // updatedPackages is skipped, so an app is not queued
                                        // twice.
                                        App.listeners.toList().map { updateIntent ->
                                            val extraPackageName =
                                                    updateIntent.getStringExtra("android.content.pm.extra.PACKAGE_NAME") ?: ""
                                            if (!fragment.updatedPackages.map { it.packageName }.contains(extraPackageName)) {
                                                val appDetails = AppDetails(
                                                        null, null, null, null, null, null, null, null, null,
                                                        null, null, null, null, null, null, null, null, null, null, null,
                                                        null, null, false
                                                ).run {
                                                    appId = updateIntent.getIntExtra("APP_ID", -1)
                                                    // The run block yields null when APP_ID, APK_PATH or
                                                    // APK_HASH is missing, while a missing APK_ID just
                                                    // stays -1. A null result skips apply, but it is
                                                    // still added to autoUpdaterApps.
                                                    if (appId == -1) return@run null
                                                    this.packageName = extraPackageName
                                                    val apkPath = updateIntent.getStringExtra("APK_PATH") ?: return@run null
                                                    val apkHash = updateIntent.getStringExtra("APK_HASH") ?: return@run null
                                                    val apkId = updateIntent.getIntExtra("APK_ID", -1)
                                                    // Every package built from an intent is given the
                                                    // stable release type, whatever the intent carried.
                                                    val releaseType = ReleaseType.STABLE.releaseType
                                                    apks = arrayListOf(
                                                            UpdatePackage(
                                                                    id = apkId,
                                                                    fileUrl = apkPath,
                                                                    md5Hash = apkHash,
                                                                    releaseType = releaseType
                                                            )
                                                    )
                                                    this
                                                }?.apply {
                                                    // Only non-null entries reach here; each gets the
                                                    // auto-updater install source and a fresh AppData.
                                                    installationType = InstallSource.InstalledViaStoreAutoUpdater
                                                    appData = AppData(0, true, false)
                                                }
                                                autoUpdaterApps.add(appDetails)
                                            }
                                        }
                                        // Queues the pruned updatedPackages followed by the
                                        // auto-updater entries, all under the update-all source.
                                        this.enqueue(
                                                (fragment.updatedPackages.toMutableList() + autoUpdaterApps).toList(),
                                                fragment.requireContext(),
                                                InstallSource.InstalledViaUpdateAll
                                        )
                                    } else {
                                        // When the queue already has work, only packages whose
                                        // names are absent from it are queued, so a repeated
                                        // UPDATE_ALL adds no duplicates. For example, if the queue
                                        // holds a and b and updatedPackages holds a, b and c, only
                                        // c is enqueued.
                                        val workedPkg = this.queue.map { it?.packageName }
                                        val updatedPkg = fragment.updatedPackages.map { it.packageName }
                                        // Kotlin's list minus removes every occurrence of each
                                        // name that is found in the queue.
                                        val filterPkg = updatedPkg - workedPkg
                                        this.enqueue(
                                                fragment.updatedPackages.filter { appDetails ->
                                                    filterPkg.contains(appDetails.packageName)
                                                },
                                                fragment.requireContext(),
                                                InstallSource.InstalledViaUpdateAll
                                        )
                                    }
                                    // The fragment becomes the queue's owner before processing
                                    // begins, and processQueue runs even when this click added
                                    // nothing new.
                                    this.owner = fragment
                                    this.processQueue(fragment.requireContext())
                                }

                                // Refreshes the row at index 0 once the update-all action has been
                                // taken.
                                fragment.mainAdapter.notifyArrayItemRangeChanged(0, 1)
                                UpdateFragment.logRowClick(fragment, row, "store_button_clicked", "UpdateAll")
                            } else {
                                fragment.openAuthentication()
                            }
                        }
                        ActionItemType.STOP_ALL -> {
                            val title = fragment.getString(R.string.title_queue_reset)
                            val body = fragment.getString(R.string.body_queue_reset)
                            val positiveAction = fragment.getString(R.string.action_queue_reset)
                            val negativeAction = fragment.getString(R.string.str_cancel)
                            val model = BottomSheetModel(
                                    null,
                                    title,
                                    body,
                                    positiveAction,
                                    negativeAction,
                                    BottomSheetAction.STOP_ALL
                            )
                            // The queue is not touched here; any reset is left to
                            // QueueResetAction, which is built with this fragment. The STOP_ALL
                            // tag in the model marks what the sheet is for.
                            AppModificationBottomSheet(model, QueueResetAction(fragment, 0))
                                    .show(fragment.parentFragmentManager, "UpdateFragmentBottomSheet")
                            // This is logged as soon as the sheet opens, before the user has
                            // answered it.
                            UpdateFragment.logRowClick(fragment, row, "store_button_clicked", "StopAll")
                        }
                    }
                }
                else -> {
                    // Any other item is taken to be the auto-update setting. Its view must contain
                    // btn_auto_update, or the !! throws.
                    itemViewHolder.view.findViewById<SwitchCompat>(R.id.btn_auto_update)!!.apply {
                        // The switch is toggled first, and its new state is then committed
                        // synchronously, so the stored preference matches what the switch shows.
                        this.toggle()
                        val isChecked = this.isChecked
                        AppPreferences.userSharedPreferences.edit(commit = true) { putBoolean("auto_update", isChecked) }
                        val category = fragment.getString(R.string.store_settings)
                        val params = HashMap<String, String>()
                        val bundle = Bundle()
                        params["title"] = "AutoUpdate"
                        bundle.putString("title", "AutoUpdate")
                        params["parent_title"] = category
                        bundle.putString("parent_title", category)
                        // The event carries the same title, parent_title and value in both the map
                        // and the bundle. The value is ON or OFF, taken from the switch state
                        // after the toggle.
                        val value = if (this.isChecked) "ON" else "OFF"
                        params["value"] = value
                        bundle.putString("value", value)
                        EventLogger.logEvent(AnalyticsProvider.firebaseAnalytics(), "store_button_clicked", params, bundle)
                    }
                }
            }
        }
    }
}
