/*
 * Checks QueueCache with a package file already on disk. Enqueuing one app and processing the
 * queue must empty the queue and leave exactly one install request in App.listeners, because no
 * screen is resumed to start it. That request names the package and wraps an
 * ACTION_INSTALL_PACKAGE intent.
 */
package app.work

import app.channel.runUntil
import android.content.Intent
import android.content.pm.PackageInstaller
import app.collections2.AppDetails
import app.collections2.InstallData
import app.model.InstallSource
import app.update.UpdatePackage
import com.liulishuo.okdownload.OkDownloadProvider
import ir.zenvovel.store.App
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The install queue: the head app's package ends its download and goes to the installer. */
@RunWith(RobolectricTestRunner::class)
class QueueCacheTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theHeadAppsDownloadedPackageIsInstalledAndLeavesTheQueue() {
        App.initialized = false // no screen is resumed: the system install waits in App.listeners
        // App.listeners is static and shared between tests, so it is cleared for the single()
        // below to see only this test's install.
        App.listeners.clear()
        Robolectric.buildContentProvider(OkDownloadProvider::class.java).create() // as the manifest starts it
        // An APK an earlier download left (as the auto updater's entries carry): it completes at once.
        val apk = File(context.cacheDir, "radio-7.apk").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Every constructor field is null except the final flag; only the id, package name, APK
        // and install data are set below.
        val app = AppDetails(
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, false
        ).apply {
            appId = 2
            packageName = "ir.example.radio"
            // fileUrl is the absolute path of the file written above.
            apks = listOf(UpdatePackage(id = 70, fileUrl = apk.absolutePath, versionCode = 7))
            installData = InstallData(skipInstall = false, waitForIdle = false) // as the store sends it
        }
        val queue = QueueCache()
        queue.enqueue(listOf(app), context, InstallSource.InstalledViaUpdateAll)
        queue.processQueue(context)

        // Both conditions must hold: the queue empties once the head app leaves it, and the
        // listener appears once the install is queued.
        runUntil { queue.queue.isEmpty() && App.listeners.isNotEmpty() }
        assertTrue(queue.queue.isEmpty())
        val install = App.listeners.single()
        assertEquals("ir.example.radio", install.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME))
        // EXTRA_INTENT of the queued entry holds the install intent itself.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
    }
}
