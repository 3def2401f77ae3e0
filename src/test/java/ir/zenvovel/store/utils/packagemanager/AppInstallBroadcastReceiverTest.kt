package ir.zenvovel.store.utils.packagemanager

import android.content.Intent
import android.content.pm.PackageInstaller
import app.collections2.AppDetails
import app.model.InstallSource
import app.update.UpdatePackage
import app.channel.StandInServer
import app.channel.runUntil
import app.work.QueueCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The install result broadcast, as the manifest's receiver hears it. */
@RunWith(RobolectricTestRunner::class)
class AppInstallBroadcastReceiverTest {
    @get:Rule
    val server = StandInServer()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aFailedInstallLeavesTheQueueAndIsRecorded() {
        // AppDetails is built with every constructor field null except the last flag; only the
        // fields set below are given values.
        val app = AppDetails(
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, false
        ).apply {
            appId = 1
            packageName = "ir.example.moviebox"
            // APK id 10 and app id 1 match the APK_ID and APP_ID extras of the broadcast below.
            apks = listOf(UpdatePackage(id = 10, fileUrl = "http://localhost/apk/moviebox-42.apk", versionCode = 42))
        }
        // Becomes the shared instance, so the receiver acts on this queue and the assertions read
        // the same object.
        val queue = QueueCache().also { QueueCache.instance = it }
        // The app enters the queue as part of an update-all, so there is a queued entry for the
        // failure to remove.
        queue.enqueue(listOf(app), context, InstallSource.InstalledViaUpdateAll)

        // As the install session's commit intent carries its result
        context.sendBroadcast(
            Intent("ir.zenvovel.store.INSTALL_COMPLETE").setPackage(context.packageName)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "ir.example.moviebox")
                .putExtra("APP_ID", 1).putExtra("APK_ID", 10)
        )
        // Runs the main looper, which delivers the broadcast to the receiver before the
        // assertions.
        ShadowLooper.idleMainLooper()

        // The failed app is no longer queued, and its app id 1 is the one recorded in ids.
        assertTrue(queue.queue.isEmpty())
        assertEquals(listOf(1), queue.ids)
    }

    @Test
    fun aSucceededInstallIsReportedToTheStore() {
        context.sendBroadcast(
            Intent("ir.zenvovel.store.INSTALL_COMPLETE").setPackage(context.packageName)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "ir.example.moviebox")
                .putExtra("APP_ID", 1).putExtra("APK_ID", 10).putExtra("USER_APP_INSTALL_TYPE", 1)
                .putExtra("SESSION_KEY", "session-1")
        )
        // The report reaches the server from another thread, so the test polls until one succeeded
        // report exists.
        runUntil { server.installReports("succeeded").isNotEmpty() }

        val report = server.installReports("succeeded").single()
        // APK id 10, install type 1 and session-1 are the extras the broadcast carried.
        assertEquals(listOf(10, 1, "session-1"), listOf(report["apk_id"].asInt, report["install_type"].asInt, report["session_key"].asString))
    }
}
