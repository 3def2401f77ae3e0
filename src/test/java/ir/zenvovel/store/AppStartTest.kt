package ir.zenvovel.store

import android.content.Intent
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.zenvovel.store.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The program's start (J1), under the manifest's App. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartLeavesTheAutoUpdateWorkEnqueued() {
        val works = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("autoUpdate").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), works.map { it.state })
    }

    @Test
    fun anInstallQueuedWhileInTheBackgroundStartsOnceTheAppIsResumed() {
        val install = Intent(Intent.ACTION_VIEW, Uri.parse("file:///data/app.apk")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.listeners.add(Intent().putExtra(Intent.EXTRA_INTENT, install))
        Start.createProviders() // the process lifecycle starts from the manifest's startup provider

        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertTrue(App.initialized)
        assertEquals(install.data, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.data)
    }
}
