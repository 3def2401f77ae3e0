package ir.zenvovel.store.presentation.view.rate

import app.channel.runUntil
import android.app.Activity
import app.api.BaseUrl
import app.channel.StandInServer
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import rating.ItemType

/** The rating screen as the details screen opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RatingActivityTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun aRatingSentReachesTheServer() {
        // Takes the paint app's id from the server's own data instead of a fixed number, so the
        // test follows the data file; single throws if the package is absent or listed twice.
        val paint = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .single { it["packageName"].asString == "ir.example.paint" }["id"].asInt
        val intent = RatingActivity.newIntent(RuntimeEnvironment.getApplication(), paint, ItemType.APP, RatingActivity.DEFAULT_RATING_CODE)
        val controller = Robolectric.buildActivity(RatingActivity::class.java, intent).setup()
        val activity = controller.get()

        val bar = activity.binding!!.ratingBar
        // The rating is set before the click, so the value the click submits is 4, the number the
        // result extra is checked against.
        bar.rating = 4f
        bar.performClick()
        // Polls until the activity finishes itself; the result code and intent read below are the
        // ones it set before finishing.
        runUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(4, shadowOf(activity).resultIntent.getIntExtra("user_rating", 0))
        // The server averages the rates it holds: 4 and this 2 give 3.
        assertEquals(3.0, rate(paint, 2), 0.0)
        // A resumed activity keeps the process resumed (ProcessLifecycleOwner) for the tests after it.
        controller.pause().stop().destroy()
        // Runs the destroy callbacks queued on the main looper, for up to one second, before the
        // next test starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun aChannelRatingGoesToTheChannelsRates() {
        // ItemType.CHANNEL is what sends this rating to the channels path that the rate call below
        // posts to, instead of the apps path.
        val intent = RatingActivity.newIntent(RuntimeEnvironment.getApplication(), 503, ItemType.CHANNEL, RatingActivity.DEFAULT_RATING_CODE)
        val controller = Robolectric.buildActivity(RatingActivity::class.java, intent).setup()
        val activity = controller.get()

        activity.binding!!.ratingBar.rating = 5f
        activity.binding!!.ratingBar.performClick()
        runUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The channel's rates are this 5 and the 1 sent here: not the app rates'.
        assertEquals(3.0, rate(503, 1, "channels.example/api/v1/atv/channels"), 0.0)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun rate(item: Int, rate: Int, path: String = "store.example/api/v1/apps"): Double {
        // trimEnd drops a trailing slash on the base URL, so joining it with "/$path" never yields
        // a double slash.
        val url = URL(System.getProperty(BaseUrl.PROPERTY).trimEnd('/') + "/$path/$item/rate/")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("{\"rate\": $rate}".toByteArray()) }
        return JsonParser.parseString(connection.inputStream.reader().readText()).asJsonObject["rate"].asDouble
    }
}
