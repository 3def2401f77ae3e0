package app.channel

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import api.ChannelsApi
import api.ChannelsV2Api
import app.home.ItemListResult
import app.paging.FlushStore
import app.paging.ItemRepository
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.SuccessState
import app.usecase.GetChannelDetailsUseCase
import app.usecase.GetChannelRateUseCase
import app.usecase.GetChannelReportReasonUseCase
import app.usecase.GetChannelsBySubCollectionsUseCase
import app.usecase.GetChannelsSubCollectionsUseCase
import app.usecase.RateChannelUseCase
import app.usecase.ReportChannelUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * ChannelViewModel against the stand-in server. ProviderFactory does not compile yet, so the view
 * model is built here with the arguments its cases 20 to 32 pass (Retrofit on the channels v1 and
 * v2 base URLs with a default Gson, ItemRepository, FlushStore, the use cases), minus the
 * RequestInterceptor of the shared client, which is not written yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelViewModelTest {
    @get:Rule
    val server = StandInServer()

    private fun viewModel(): ChannelViewModel {
        val channelsApi = server.retrofit("https://channels.example/api/v1/atv/").create(ChannelsApi::class.java)
        val channelsV2Api = server.retrofit("https://channels.example/api/v2/atv/").create(ChannelsV2Api::class.java)
        val channelRepository = ItemRepository(channelsApi)
        return ChannelViewModel(
            GetChannelDetailsUseCase(channelRepository),
            GetChannelRateUseCase(channelRepository),
            RateChannelUseCase(channelRepository),
            ReportChannelUseCase(channelRepository),
            GetChannelReportReasonUseCase(channelRepository),
            GetChannelsSubCollectionsUseCase(FlushStore(channelsV2Api)),
            GetChannelsBySubCollectionsUseCase(channelsV2Api)
        )
    }

    @Test
    fun subCollectionsComeFromTheServersDataFile() {
        val vm = viewModel()
        val state = liveData<Any?> { FetchSubCollections(this, vm) }.await()

        val rows = ((state as SuccessState).data as ItemListResult).items!!
        val expected = server.data.getAsJsonArray("channelSubCollections").map { it.asJsonObject }
        assertEquals(expected.map { it["id"].asInt }, rows.map { it.id })
        assertEquals(expected.map { it["title"].asString }, rows.map { it.title })
        assertEquals(expected.map { it["type"].asInt }, rows.map { it.type })
    }

    @Test
    fun pagedChannelsAreTheSubCollectionsChannels() {
        val vm = viewModel()
        val channels = vm.pagedChannels(11).awaitItems(vm.viewModelScope)

        val expected = server.data.getAsJsonArray("channels").map { it.asJsonObject }
            .filter { it["subCollection"].asInt == 11 }.map { it["id"].asInt }
        assertEquals(expected, channels.map { it.id })
    }

    @Test
    fun unknownChannelGivesTheServersFaultCode() {
        val vm = viewModel()
        val state = liveData<Any?> { FetchChannelDetails(this, vm, 999) }.await()

        assertEquals(FailureState(404), state)
    }

    @Test
    fun unreachableServerGivesANetworkError() {
        val vm = viewModel()
        server.after()
        val state = liveData<Any?> { FetchSubCollections(this, vm) }.await()

        assertTrue(state is NetworkErrorState)
    }
}
