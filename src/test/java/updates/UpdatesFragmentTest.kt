package updates

import app.channel.views
import app.channel.runUntil
import app.channel.until
import app.channel.awaitCommittedInstall
import app.installer.PackageInstallHelper
import androidx.appcompat.widget.SwitchCompat
import prefs.AppPreferences
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import app.channel.StandInServer
import app.channel.assertApart
import app.channel.letTheDeviceInstall
import app.channel.stopTheDeviceInstalling
import app.collections2.AppDetails
import app.model.InstallSource
import app.update.UpdatePackage
import app.work.QueueCache
import auth.result.AuthCallingSource
import com.liulishuo.okdownload.StatusUtil
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import ir.zenvovel.store.ui.activities.MainActivity
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import prefs.SessionCache
import ui.dialog.AppModificationBottomSheet
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The updates tab, as the main screen opens it for a caller that names the update screen. */
@RunWith(RobolectricTestRunner::class)
class UpdatesFragmentTest {
    @get:Rule
    val server = StandInServer()

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        QueueCache.instance = null
        App.listeners.clear()
        SessionCache.cachedSessionKey = null
        letTheDeviceInstall()
        AppPreferences.preferences.value.edit().clear().commit() // the lazy outlives each test's application
    }

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        stopTheDeviceInstalling()
        screen?.close() // the process lifecycle does not stay resumed for later tests
    }

    @Test
    fun listsTheInstalledAppThatTheServerHoldsANewerVersionOf() {
        install("ir.example.moviebox", 40) // the server holds 42
        install("ir.example.paint", 15) // the server holds 15
        val fragment = openUpdates()

        runUntil { available(fragment).isNotEmpty() }
        assertEquals(listOf("ir.example.moviebox"), available(fragment).mapNotNull { (it as? AppDetails)?.packageName })
    }

    @Test
    fun updateAllDownloadsTheApkIntoTheQueueFolderAndCommitsAnInstallSession() {
        SessionCache.cachedSessionKey = "session-1" // signed in
        install("ir.example.moviebox", 40) // the server holds 42
        val fragment = openUpdates()
        runUntil { available(fragment).isNotEmpty() }

        click(fragment, 1, 0) // the update-all card, first in the "available updates" row
        assertTrue(awaitCommittedInstall("ir.example.moviebox"))
        // The install's result frees the installs' one thread for the next (and the next test's) install.
        until("the install's result") { PackageInstallHelper.installSemaphore!!.availablePermits().takeIf { it > 0 } }
        // The package was downloaded into the queue folder and installed from there.
        val apk = File(context.externalCacheDir ?: context.cacheDir, "queue/ir.example.moviebox-42.apk")
        val result = shadowOf(context).broadcastIntents.last { it.action == "ir.zenvovel.store.INSTALL_COMPLETE" }
        assertEquals(apk.path, result.getStringExtra("APK_PATH"))
        runUntil { QueueCache.instance!!.queue.isEmpty() }
        assertTrue(QueueCache.instance!!.queue.isEmpty())
    }

    @Test
    fun theAutoUpdateSwitchShowsForASignedInUserAndFlipsTheSettingTheWorkerReads() {
        SessionCache.cachedSessionKey = "session-1" // signed in
        val fragment = openUpdates()
        runUntil { fragment.mainAdapter.lookup(2) != null }
        val switch = until("switch") { cardViews(fragment, 2).firstOrNull()?.findViewById<SwitchCompat>(R.id.btn_auto_update) }
        runUntil { switch.width > 0 }
        assertTrue(switch.isShown && switch.width > 0 && switch.height > 0 && switch.isChecked)

        click(fragment, 2, 0)

        assertFalse(switch.isChecked)
        assertFalse(AppPreferences.preferences.value.getBoolean("auto_update", true))
    }

    @Test
    fun stopAllInTheSheetCancelsTheRunningDownloadAndEmptiesTheQueue() {
        ServerSocket(0).use { silent -> // a package server that never answers: the download keeps running
            val queue = QueueCache().also { QueueCache.instance = it }
            queue.enqueue(listOf(app(1, "ir.example.moviebox", "http://localhost:${silent.localPort}/apk/moviebox.apk"),
                app(2, "ir.example.radio", "http://localhost:${silent.localPort}/apk/radio.apk")), context, InstallSource.InstalledViaUpdateAll)
            queue.processQueue(context)
            var fragment = openUpdates()
            until("the updating row") { fragment.updatingAdapter.size().takeIf { it == 3 } }
            val running = queue.entries.single().first

            click(fragment, 0, 0) // the stop-all card, first in the "currently updating" row
            // The screen is made anew (a turn, a restored process): the shown sheet, its actions gone, closes.
            fragment = shownUpdates(screen!!.recreate().get())
            until("the restored sheet closed") { true.takeIf { fragment.parentFragmentManager.findFragmentByTag("UpdateFragmentBottomSheet") == null } }
            click(fragment, 0, 0)
            val sheet = fragment.parentFragmentManager.findFragmentByTag("UpdateFragmentBottomSheet") as AppModificationBottomSheet
            val (title, text, stop, cancel) = listOf(R.id.appModificationBottomSheetTitle, R.id.appModificationBottomSheetContent,
                R.id.appModificationBottomSheetConfirmButton, R.id.appModificationBottomSheetDismissButton).map { sheet.requireView().findViewById<View>(it)!! }
            assertApart(title, text, stop, cancel)
            stop.performClick()
            until("the cancelled download's end") { true.takeIf { queue.queue.isEmpty() && !StatusUtil.isSameTaskPendingOrRunning(running) } }
            ShadowLooper.idleMainLooper() // the cancelled download's end callback

            assertTrue(queue.queue.isEmpty())
            assertFalse(StatusUtil.isSameTaskPendingOrRunning(running))
            assertEquals(null, fragment.mainAdapter.lookup(0)) // no "currently updating" row
        }
    }

    private fun openUpdates(): UpdatesFragment {
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("authentication_calling_source", AuthCallingSource.UPDATE_FRAGMENT)
        return shownUpdates(Robolectric.buildActivity(MainActivity::class.java, intent).also { screen = it }.setup().get())
    }

    /** The updates page of the main screen, once its view is made. */
    private fun shownUpdates(activity: MainActivity) = until("the updates page") {
        (activity.supportFragmentManager.findFragmentById(R.id.collection_fragment) as UpdatesFragment?)?.takeIf { it.view != null }
    }

    private fun available(fragment: UpdatesFragment) =
        fragment.availableAdapter!!.let { adapter -> (0 until adapter.size()).map { adapter.get(it) } }.drop(1)

    /** The card views of the row in slot of the screen. */
    private fun cardViews(fragment: UpdatesFragment, slot: Int): List<View> {
        val row = fragment.rowsSupportFragment?.findRowViewHolderByPosition(fragment.mainAdapter.indexOf(fragment.mainAdapter.lookup(slot))) as ListRowPresenter.ViewHolder?
        return row?.gridView?.let { grid -> (0 until grid.childCount).map { grid.getChildAt(it) } }.orEmpty()
    }

    /** Clicks the card at position of the row in slot of the screen, as leanback hands a row's card click on. */
    private fun click(fragment: UpdatesFragment, slot: Int, position: Int) {
        var card: ItemBridgeAdapter.ViewHolder? = null
        var row: ListRowPresenter.ViewHolder? = null
        runUntil {
            row = fragment.rowsSupportFragment?.findRowViewHolderByPosition(fragment.mainAdapter.indexOf(fragment.mainAdapter.lookup(slot))) as ListRowPresenter.ViewHolder?
            card = row?.gridView?.findViewHolderForAdapterPosition(position) as ItemBridgeAdapter.ViewHolder?
            card != null
        }
        row!!.onItemViewClickedListener.onItemClicked(card!!.viewHolder, card!!.item, row, row!!.row)
        ShadowLooper.idleMainLooper()
    }

    private fun app(id: Int, packageName: String, url: String) = AppDetails(
        null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
        null, null, null, null, null, null, false
    ).apply {
        appId = id
        this.packageName = packageName
        apks = listOf(UpdatePackage(id = id * 10, fileUrl = url, versionCode = 2))
    }

    private fun install(packageName: String, versionCode: Int) {
        shadowOf(context.packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            it.versionCode = versionCode
        })
    }
}
