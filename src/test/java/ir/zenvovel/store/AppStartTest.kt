package ir.zenvovel.store

import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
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
}
