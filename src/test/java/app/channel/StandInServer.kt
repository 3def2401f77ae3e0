package app.channel

import androidx.lifecycle.LiveData
import app.api.BaseUrl
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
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

    override fun after() {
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
