package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import api.ChannelsApi
import api.ChannelsV2Api
import app.api.BaseUrl
import app.home.ItemListResult
import app.paging.FlushStore
import app.paging.ItemRepository
import app.state.FailureState
import app.state.SuccessState
import app.usecase.GetChannelDetailsUseCase
import app.usecase.GetChannelRateUseCase
import app.usecase.GetChannelReportReasonUseCase
import app.usecase.GetChannelsBySubCollectionsUseCase
import app.usecase.GetChannelsSubCollectionsUseCase
import app.usecase.RateChannelUseCase
import app.usecase.ReportChannelUseCase
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StoreServer

/**
 * ChannelViewModel against the stand-in server. ProviderFactory does not compile yet, so the view
 * model is built here with the arguments its cases 20 to 32 pass (Retrofit on the channels v1 and
 * v2 base URLs with a default Gson, ItemRepository, FlushStore, the use cases), minus the
 * RequestInterceptor of the shared client, which is not written yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelViewModelTest {
    private val dataFile = File("stubs/server/catalogue.json")
    private lateinit var server: StoreServer

    @Before
    fun startServer() {
        server = StoreServer(dataFile.toPath(), 0).start()
        System.setProperty(BaseUrl.PROPERTY, server.url())
    }

    @After
    fun stopServer() {
        System.clearProperty(BaseUrl.PROPERTY)
        server.stop()
    }

    private fun retrofit(url: String): Retrofit = Retrofit.Builder()
        .client(OkHttpClient())
        .baseUrl(BaseUrl.resolve(url))
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()

    private fun viewModel(): ChannelViewModel {
        val channelsApi = retrofit("https://channels.example/api/v1/atv/").create(ChannelsApi::class.java)
        val channelsV2Api = retrofit("https://channels.example/api/v2/atv/").create(ChannelsV2Api::class.java)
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

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        val deadline = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return value ?: throw AssertionError("no value")
    }

    @Test
    fun subCollectionsComeFromTheServersDataFile() {
        val vm = viewModel()
        val state = liveData<Any?> { FetchSubCollections(this, vm) }.await()

        val rows = ((state as SuccessState).data as ItemListResult).items!!
        val expected = JsonParser.parseString(dataFile.readText()).asJsonObject
            .getAsJsonArray("channelSubCollections").map { it.asJsonObject }
        assertEquals(expected.map { it["id"].asInt }, rows.map { it.id })
        assertEquals(expected.map { it["title"].asString }, rows.map { it.title })
        assertEquals(expected.map { it["type"].asInt }, rows.map { it.type })
    }

    @Test
    fun unknownChannelGivesTheServersFaultCode() {
        val vm = viewModel()
        val state = liveData<Any?> { FetchChannelDetails(this, vm, 999) }.await()

        assertEquals(FailureState(404), state)
    }
}
