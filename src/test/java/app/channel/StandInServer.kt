package app.channel

import androidx.lifecycle.LiveData
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.api.BaseUrl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StoreServer

/** Runs the stand-in server of stubs/server on a free port and points the base URLs at it. */
class StandInServer : ExternalResource() {
    val dataFile = File("stubs/server/catalogue.json")
    private lateinit var server: StoreServer

    val data: JsonObject get() = JsonParser.parseString(dataFile.readText()).asJsonObject

    override fun before() {
        server = StoreServer(dataFile.toPath(), 0).start()
        System.setProperty(BaseUrl.PROPERTY, server.url())
    }

    public override fun after() {
        System.clearProperty(BaseUrl.PROPERTY)
        StoreServer.setPaid(false)
        server.stop()
    }

    /** A Retrofit built as ProviderFactory builds its own: the base URL, a client, default Gson. */
    fun retrofit(url: String): Retrofit = Retrofit.Builder()
        .client(OkHttpClient())
        .baseUrl(BaseUrl.resolve(url))
        .addConverterFactory(GsonConverterFactory.create(Gson()))
        .build()
}

/** Collects the paged flow in scope and runs the main looper until its first load ends. */
fun <T : Any> Flow<PagingData<T>>.awaitItems(scope: CoroutineScope): List<T> {
    val presenter = object : PagingDataPresenter<T>() {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
    }
    val job = scope.launch { collectLatest { presenter.collectFrom(it) } }
    val deadline = System.currentTimeMillis() + 10_000
    while (presenter.loadStateFlow.value?.refresh !is LoadState.NotLoading && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    job.cancel()
    return presenter.snapshot().items
}

/** Observes the LiveData and runs the main looper until it holds a value. */
fun <T> LiveData<T>.await(): T {
    var value: T? = null
    observeForever { value = it }
    val deadline = System.currentTimeMillis() + 10_000
    while (value == null && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    return value ?: throw AssertionError("no value")
}
