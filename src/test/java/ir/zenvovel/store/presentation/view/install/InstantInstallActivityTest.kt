/*
 * Opens InstantInstallActivity with an ACTION_VIEW link, as another app would, and waits for its
 * "bottom_sheet" dialog fragment. It checks that the sheet's Install and Cancel buttons are on
 * screen. Confirming sets up providers and device installing, then waits through
 * awaitCommittedInstall for a committed installer session for the linked package. Cancelling must
 * finish the activity without creating a download task and leave the queue directory empty.
 */
package ir.zenvovel.store.presentation.view.install

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.channel.StandInServer
import app.channel.awaitCommittedInstall
import app.channel.letTheDeviceInstall
import app.channel.onScreen
import app.install.InstantInstallDialogFragment
import ir.zenvovel.store.Start
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Instant install: a store link opens the install sheet; confirming installs the app, rejecting closes everything. */
@RunWith(RobolectricTestRunner::class)
class InstantInstallActivityTest {
    @get:Rule
    val server = StandInServer()

    private val context = RuntimeEnvironment.getApplication()

    /** Opens the activity for the link as another app would and waits for its sheet; returns the sheet's two buttons. */
    private fun open(link: String): Triple<InstantInstallActivity, InstantInstallDialogFragment, List<AppCompatButton>> {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(InstantInstallActivity::class.java, link).setup().get()
        var sheet: InstantInstallDialogFragment? = null
        // Polls for up to 10 s until the sheet exists and has a view. A fragment under that tag of
        // another type would make the cast throw, while a missing one stays null.
        val deadline = System.currentTimeMillis() + 10_000
        while (sheet?.view == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            sheet = activity.supportFragmentManager.findFragmentByTag("bottom_sheet") as InstantInstallDialogFragment?
            Thread.sleep(10)
        }
        // The buttons are the AppCompatButton children of the first child of the sheet's root;
        // other views in that column are skipped.
        val buttons = (sheet!!.requireView() as ViewGroup).getChildAt(0).let { it as ViewGroup }.let { column ->
            (0 until column.childCount).map { column.getChildAt(it) }.filterIsInstance<AppCompatButton>()
        }
        // Install comes first and Cancel last, which the tests rely on when they use first() and
        // last().
        assertEquals(listOf("Install", "Cancel"), buttons.map { it.text.toString() })
        assertTrue(buttons.all { onScreen(it) })
        return Triple(activity, sheet, buttons)
    }

    @Test
    fun confirmingDownloadsTheAppAndInstallsItThroughAnInstallerSession() {
        Start.createProviders()
        letTheDeviceInstall()
        val (activity, _, buttons) = open("https://www.market.example/install?store=ir.example.moviebox")

        // The Install button starts the download for the package named in the link's store
        // parameter.
        buttons.first().performClick()
        // Download, then a session for the package; the installer answers once the commit is made.
        assertTrue(awaitCommittedInstall("ir.example.moviebox"))
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing) // the sheet closes on the install's result
    }

    @Test
    fun rejectingTheSheetFinishesTheActivityWithoutADownload() {
        val (activity, sheet, buttons) = open("https://www.market.example/store=ir.example.moviebox")

        // The Cancel button is pressed without creating providers, since no download should start.
        buttons.last().performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(activity.isFinishing)
        assertNull(sheet.downloadTask)
        // The queue lives under the external cache, or under the internal cache when the external
        // one is null.
        val queue = File(context.externalCacheDir ?: context.cacheDir, "queue")
        // isNullOrEmpty also accepts a missing directory, for which listFiles() returns null.
        assertTrue(queue.listFiles().isNullOrEmpty())
    }
}
