/*
 * Checks the two ways another app asks for a batch install. In the first, a provider query
 * enqueues an AppInstallWorker; the test reads that work's stored input back from WorkManager's
 * database and runs the worker once, building it through the app's factory. It then collects the
 * status broadcasts until every package has reported. In the second, the service is started with
 * an intent, and the test waits until the device side commits each install. Both tests call
 * Start.createProviders first, so each one begins with a freshly started app.
 */
package ir.zenvovel.store

import android.content.pm.PackageInstaller
import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import android.content.Intent
import app.channel.StandInServer
import app.channel.awaitCommittedInstall
import app.channel.letTheDeviceInstall
import app.installer.PackageInstallHelper
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Batch install: another app asks through the content provider or the service; the store's answer is downloaded and installed. */
@RunWith(RobolectricTestRunner::class)
class BatchInstallTest {
    /**
     * Applied around each test, so every test talks to a fresh StandInServer.
     */
    @get:Rule
    val server = StandInServer()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aProviderQueryEnqueuesTheWorkerWhichStartsADownloadForEachPackage() {
        // The query below needs the manifest's content provider to exist, and this resets the
        // startup state left by an earlier test.
        Start.createProviders()
        // Neither app is installed; the third package is not in the store's catalogue.
        val packages = arrayOf("ir.example.moviebox", "ir.example.weather", "ir.example.unknown")
        // The session and category ride as query parameters, while the package names go in the
        // projection argument of query().
        val uri = Uri.parse("content://ir.zenvovel.store.contentprovider/data?session_key=s1&category_key=0")
        context.contentResolver.query(uri, packages, null, null, null)

        // single() fails the test if the query enqueued no work under the worker's tag, or more
        // than one.
        val work = WorkManager.getInstance(context).getWorkInfosByTag(AppInstallWorker::class.java.name).get().single()
        // Room refuses queries on the main thread, which runs the test.
        val input = Executors.newSingleThreadExecutor().submit<androidx.work.Data> {
            // The stored spec holds the exact Data the provider enqueued, and it is replayed into
            // runWorker below; the !! fails the test if the spec is gone.
            WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.input
        }.get()
        // The worker only starts the downloads and returns; the reports arrive later on the main
        // looper.
        assertEquals(ListenableWorker.Result.success(), runWorker(input))

        // A package the store does not hold is reported at once as done; the stand-in server has no
        // APK files, so each of the two downloads ends in a failure report for its package.
        val reported = mutableMapOf<String, Int>()
        // The test gives all three packages 10 s of real time to report, then asserts on whatever
        // arrived.
        val deadline = System.currentTimeMillis() + 10_000
        while (reported.size < packages.size && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // The broadcast list keeps growing and is read again on each pass, so a later report
            // for a package overwrites an earlier one; 99 stands in for an absent status extra.
            shadowOf(context).broadcastIntents.filter { it.action == "ir.zenvovel.store.INSTALL_STATUS" }.forEach {
                reported[it.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME)!!] = it.getIntExtra(PackageInstaller.EXTRA_STATUS, 99)
            }
            Thread.sleep(10)
        }
        val failure = PackageInstaller.STATUS_FAILURE
        // The moviebox and weather downloads fail, and unknown succeeds because it is not in the
        // catalogue.
        assertEquals(mapOf("ir.example.moviebox" to failure, "ir.example.weather" to failure, "ir.example.unknown" to PackageInstaller.STATUS_SUCCESS), reported)
    }

    @Test
    fun anIntentToTheServiceDownloadsAndInstallsTheNamedPackages() {
        Start.createProviders()
        // If the semaphore were left from an earlier test, installs here could block on it.
        PackageInstallHelper.installSemaphore = null // static state outlives a test
        letTheDeviceInstall()
        // As another app calls it: the service by its class name, with the batch's extras.
        val intent = Intent().setClassName(context.packageName, "ir.zenvovel.store.BatchInstallService")
            .putExtra("package_names", arrayOf("ir.example.radio", "ir.zenvovel.launcher")).putExtra("session_key", "s2")
        // The intent is resolved through the package manager as the system would; asSubclass
        // throws if the resolved class is not a BatchInstallService.
        val type = Class.forName(context.packageManager.resolveService(intent, 0)!!.serviceInfo.name)
        // create() then startCommand with flags 0 and start id 1 delivers the intent's extras to
        // onStartCommand.
        Robolectric.buildService(type.asSubclass(BatchInstallService::class.java), intent).create().startCommand(0, 1)

        // The launcher package is awaited first; each call returns false if its install is not
        // committed in time.
        assertTrue(awaitCommittedInstall("ir.zenvovel.launcher"))
        assertTrue(awaitCommittedInstall("ir.example.radio"))
    }

    /** Runs the work once with the input the provider enqueued, as WorkManager would. */
    private fun runWorker(input: androidx.work.Data): ListenableWorker.Result {
        // The cast fails if the test's application is not App, which is what supplies the factory
        // the app's workers need.
        val factory = (context as App).workerFactory
        val executor = Executors.newSingleThreadExecutor()
        // Run attempt and generation are both 0, and the last two callbacks (progress and
        // foreground updaters) throw, so a worker that calls either one fails the run.
        val params = WorkerParameters(
            java.util.UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), factory, { _, _, _ -> throw UnsupportedOperationException() },
            { _, _, _ -> throw UnsupportedOperationException() }
        )
        val worker = factory.createWorkerWithDefaultFallback(context, AppInstallWorker::class.java.name, params)
        // doWork is a suspend function, so it is run to completion on the test thread.
        return runBlocking { (worker as AppInstallWorker).doWork() }
    }
}
