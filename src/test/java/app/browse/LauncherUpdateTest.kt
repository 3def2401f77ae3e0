package app.browse

import app.channel.runUntil
import app.channel.until
import android.content.pm.PackageInstaller
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import app.channel.StandInServer
import app.channel.letTheDeviceInstall
import app.channel.stopTheDeviceInstalling
import ir.zenvovel.store.ui.activities.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment

/**
 * The launcher self-update as the main screen's first page runs it: the accounting backend
 * reports a newer launcher than the one installed, which is downloaded and installed.
 */
@RunWith(RobolectricTestRunner::class)
class LauncherUpdateTest {
    @get:Rule
    val server = StandInServer()

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Null when a test never built the screen, so tearDown closes only what exists.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        stopTheDeviceInstalling()
        screen?.close() // the process lifecycle does not stay resumed for later tests
    }

    @Test
    fun theNewerLauncherIsDownloadedIntoTheQueueFolderAndInstalled() {
        letTheDeviceInstall()
        // also stores the controller before setup, so tearDown can close it even if setup throws.
        Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup()
        val installer = context.packageManager.packageInstaller
        runUntil(30_000) { installer.allSessions.any { it.appPackageName == "ir.zenvovel.launcher" } } // the first screen of a new process takes long

        // This assertion fails the test when no launcher session exists.
        assertTrue(installer.allSessions.any { it.appPackageName == "ir.zenvovel.launcher" })
        // Downloaded into the queue folder and installed from there (Robolectric's install result then deletes it).
        val apk = File(context.externalCacheDir ?: context.cacheDir, "queue/launcher-210.apk")
        val result = until("the launcher's install result") {
            // Takes the latest install-complete broadcast for the launcher package.
            shadowOf(context).broadcastIntents.lastOrNull { it.action == "ir.zenvovel.store.INSTALL_COMPLETE" && it.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME) == "ir.zenvovel.launcher" }
        }
        assertEquals(apk.path, result.getStringExtra("APK_PATH"))
    }
}
