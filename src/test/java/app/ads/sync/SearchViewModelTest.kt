package app.ads.sync

import androidx.lifecycle.viewModelScope
import api.ChannelsV2Api
import api.StoreApi
import app.channel.StandInServer
import app.channel.awaitItems
import app.model.App2
import app.usecase.SearchAppUseCase
import app.usecase.SearchChannelUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** SearchViewModel as ProviderFactory cases 72, 73 and 5 build it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SearchViewModelTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun searchFindsTheAppsWhoseNameHoldsTheText() {
        val storeApi = server.retrofit("https://store.example/api/v2/").create(StoreApi::class.java)
        val channelsV2Api = server.retrofit("https://channels.example/api/v2/atv/").create(ChannelsV2Api::class.java)
        val vm = SearchViewModel(SearchAppUseCase(storeApi), SearchChannelUseCase(channelsV2Api))

        val found = vm.searchApps("WAVE").awaitItems(vm.viewModelScope).map { (it as App2).packageName }

        val expected = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .filter { it["name"].asString.lowercase().contains("wave") }
            .map { it["packageName"].asString }
        assertEquals(listOf("ir.example.radio"), expected)
        assertEquals(expected, found)
    }
}
