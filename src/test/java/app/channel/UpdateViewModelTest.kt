/*
 * Checks that the launcher update fetched through UpdateViewModel carries the version code and APK
 * path of the launcher's entry in the data file.
 */
package app.channel

import androidx.lifecycle.liveData
import app.collections2.AppDetailsUpdate
import app.state.SuccessState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** UpdateViewModel as ProviderFactory cases 86 to 90 build it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UpdateViewModelTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun launcherUpdateIsTheBuildTheServerHolds() {
        val vm = server.viewModel<UpdateViewModel>()

        // The fetch emits into a liveData builder, and await returns its first non-null state.
        val state = liveData<Any?> { FetchLauncherUpdate(this, vm) }.await()

        val update = (state as SuccessState).data as AppDetailsUpdate
        val launcher = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .single { it["packageName"].asString == "ir.zenvovel.launcher" }
        assertEquals(launcher["versionCode"].asInt, update.versionCode)
        // Only the URL's ending is compared, so the host and the free port the server picked do
        // not matter.
        assertTrue(update.apkUrl!!.endsWith("/" + launcher["apkUrl"].asString)) // served by the stand-in
    }
}
