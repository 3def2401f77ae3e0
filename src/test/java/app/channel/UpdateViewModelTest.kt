package app.channel

import androidx.lifecycle.liveData
import api.PageFetcher
import app.collections2.AppDetailsUpdate
import app.paging.UpdateRepository
import app.state.SuccessState
import app.usecase.GetAppUpdateUseCase
import app.usecase.GetLauncherUpdateUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** UpdateViewModel as ProviderFactory cases 86 to 90 build it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpdateViewModelTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun launcherUpdateIsTheBuildTheServerHolds() {
        val pageFetcher = server.retrofit("https://api.example/accounting/api/v1/atv/app/").create(PageFetcher::class.java)
        val repository = UpdateRepository(pageFetcher)
        val vm = UpdateViewModel(GetAppUpdateUseCase(repository), GetLauncherUpdateUseCase(repository))

        val state = liveData<Any?> { FetchLauncherUpdate(this, vm) }.await()

        val update = (state as SuccessState).data as AppDetailsUpdate
        val launcher = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .single { it["packageName"].asString == "ir.zenvovel.launcher" }
        assertEquals(launcher["versionCode"].asInt, update.versionCode)
        assertEquals(launcher["apkUrl"].asString, update.apkUrl)
    }
}
