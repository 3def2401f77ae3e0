/*
 * Runs AutoUpdateWorker once against installed apps whose versions are compared with the server's.
 * setUp resets the shared queue and the preferences, creates the download provider, and installs
 * three apps: one older than the server's copy, one that needs a force update, and one that is
 * current. Each test builds the worker through the app's factory and then either inspects
 * QueueCache's queue or waits for the device side to commit the installs. tearDown stops the
 * device installing after each test.
 */
package ir.zenvovel.store.presentation.view

import android.app.Application
import android.content.pm.PackageInfo
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.channel.StandInServer
import app.channel.awaitCommittedInstall
import app.channel.letTheDeviceInstall
import app.channel.stopTheDeviceInstalling
import org.junit.After
import org.junit.Assert.assertTrue
import app.model.InstallSource
import app.work.QueueCache
import com.liulishuo.okdownload.OkDownloadProvider
import ir.zenvovel.store.App
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppPreferences

/** AutoUpdateWorker built as a WorkerFactory builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AutoUpdateWorkerTest {
    /**
     * Starts a fresh StandInServer for each test.
     */
    @get:Rule
    val server = StandInServer()

    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // QueueCache.instance outlives a test, so it is cleared to start the queue empty.
        QueueCache.instance = null
        Robolectric.buildContentProvider(OkDownloadProvider::class.java).create() // as the manifest starts it
        AppPreferences.preferences.value.edit().clear().commit() // the lazy outlives each test's application
        // This permission is granted before the worker runs, in each test.
        shadowOf(context).grantPermissions("android.permission.REAL_GET_TASKS")
        // Example: installed 40 against the server's 42, so this app is queued as an update.
        install("ir.example.moviebox", 40) // the server holds 42
        install("ir.example.radio", 5) // the server holds 7, as a force update
        // The versions are equal, so this app must not be queued.
        install("ir.example.paint", 15) // the server holds 15
    }

    @Test
    fun enqueuesTheUpdatesOfOlderInstalledApps() {
        assertEquals(ListenableWorker.Result.success(), runWorker())

        // associateBy keeps the last entry for a package, so duplicates are checked separately, in
        // the last test.
        val queued = QueueCache.instance!!.queue.associateBy { it!!.packageName }
        // Only ir.example. packages are compared, so other entries in the queue do not affect the
        // result.
        assertEquals(setOf("ir.example.moviebox", "ir.example.radio"), queued.keys.filter { it!!.startsWith("ir.example.") }.toSet())
        val movieBox = queued["ir.example.moviebox"]!!
        // The queued APK carries the server's version, not the installed one.
        assertEquals(42, movieBox.apks!!.single()!!.versionCode)
        assertEquals(InstallSource.InstalledViaStoreAutoUpdater, movieBox.installationType)
    }

    @Test
    fun theQueuedUpdatesAreDownloadedAndInstalledInTurn() {
        letTheDeviceInstall()

        assertEquals(ListenableWorker.Result.success(), runWorker())

        assertTrue(awaitCommittedInstall("ir.example.moviebox"))
        assertTrue(awaitCommittedInstall("ir.example.radio"))
    }

    @Test
    fun withAutoUpdateOffOnlyForceUpdatesAreEnqueued() {
        // With auto_update off, only the force update on radio remains.
        AppPreferences.preferences.value.edit().putBoolean("auto_update", false).commit()
        letTheDeviceInstall()

        assertEquals(ListenableWorker.Result.success(), runWorker())

        val queued = QueueCache.instance!!.queue
        // The whole queue is compared here, with no filter.
        assertEquals(listOf("ir.example.radio"), queued.map { it!!.packageName })
        assertEquals(InstallSource.InstalledViaForceInstaller, queued.single()!!.installationType)
        assertTrue(awaitCommittedInstall("ir.example.radio"))
    }

    @After
    fun tearDown() = stopTheDeviceInstalling()

    @Test
    fun anAppAlreadyQueuedIsNotQueuedAgain() {
        runWorker()
        // The second run sees the queue that the first run filled.
        runWorker()

        assertEquals(1, QueueCache.instance!!.queue.count { it!!.packageName == "ir.example.moviebox" })
    }

    /**
     * The package is installed with only a name and a versionCode; the worker compares this
     * versionCode with the server's.
     */
    private fun install(packageName: String, versionCode: Int) {
        shadowOf(context.packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            it.versionCode = versionCode
        })
    }

    /** Builds the worker through the app's WorkerFactory, as WorkManager does, and runs its work once. */
    private fun runWorker(): ListenableWorker.Result {
        val factory = (context as App).workerFactory
        val executor = Executors.newSingleThreadExecutor()
        // Empty input; the last two callbacks (progress and foreground updaters) throw, so a
        // worker that calls either one fails the run.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), factory, { _, _, _ -> throw UnsupportedOperationException() },
            { _, _, _ -> throw UnsupportedOperationException() }
        )
        val worker = factory.createWorkerWithDefaultFallback(context, AutoUpdateWorker::class.java.name, params)
        // doWork is run to completion on the test thread, so the queue is filled by the time this
        // returns.
        return runBlocking { (worker as AutoUpdateWorker).doWork() }
    }
}
