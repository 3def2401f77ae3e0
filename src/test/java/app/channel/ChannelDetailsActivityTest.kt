/*
 * Drives the channel details screen under Robolectric against the server that StandInServer runs
 * on its data file. Each test opens the activity and pumps the main looper until the fragment's
 * channel info or a row appears. It then compares rows of the fragment's adapter, by key (2 for
 * related channels, 3 for rating), and slots of its actions adapter with the JSON that the server
 * serves. The service request that the screen starts is answered by hand through the
 * ResultReceiver it carries, so each test chooses the reply code and body. Keys go through the
 * window's view root, so focus moves as it does on a device.
 */
package app.channel

import android.os.Bundle
import android.view.KeyEvent
import android.os.ResultReceiver
import androidx.leanback.paging.PagingDataAdapter
import androidx.leanback.widget.Action
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.SparseArrayObjectAdapter
import app.api.BaseUrl
import app.channel.details.ChannelDetailsFragment2
import app.details.AppDetailsFragment
import app.home.ItemListResult
import com.bumptech.glide.d_2
import ir.evvera.channels.serviceprovider.service.ChannelsResultReceiver
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsActivity
import ir.zenvovel.store.presentation.view.detail.app.AppExtraDetailsActivity
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import rating.OverallRatingItem
import ui.dialog.AppModificationDialogFragment
import java.net.HttpURLConnection
import java.net.URL

/** The channel details screen, opened with the intent a channel row builds, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChannelDetailsActivityTest {
    /**
     * The rule starts the server before each test. After each test it clears the base-URL property
     * and the paid flag, so every test starts from the data file alone.
     */
    @get:Rule
    val server = StandInServer()

    /**
     * A getter rather than a stored value, so it always returns the application that Robolectric
     * set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens a channel of the data file (501) as picked from its sub-collection's row and waits for its details. */
    private fun open(id: Int = 501, subCollection: Int = 11): ChannelDetailsFragment {
        // relatedRowId carries the sub-collection whose other channels the related row is checked
        // against. The other fields stay null, and the title checked later comes from the server.
        val channel = PaymentChannel(id, null, null, null).apply { relatedRowId = subCollection }
        // setup() runs create, start and resume, so the fragment is attached before the lookup
        // below.
        val activity = Robolectric.buildActivity(ChannelDetailsActivity::class.java, d_2.i(app, channel)).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.channel_details_fragment) as ChannelDetailsFragment
        // The details arrive asynchronously. runUntil gives up silently after 10 s, so a missing
        // channel shows up later as a failed non-null assertion.
        runUntil { fragment.channelInfo != null }
        return fragment
    }

    /** The channels app's reply to the service request that the screen started. */
    private fun answer(code: Int, reply: String) {
        // nextStartedService removes the oldest recorded service intent, so answer is called once
        // per request and only after open has started it.
        val request = shadowOf(app).nextStartedService
        assertEquals("ir.evvera.channels.serviceprovider.service.IsSubscribedService", request.component!!.className)
        @Suppress("DEPRECATION")
        val receiver = request.getParcelableExtra<ResultReceiver>(ChannelsResultReceiver.RESULT_CALLBACK)!!
        receiver.send(code, Bundle().apply { putString(ChannelsResultReceiver.CHANNEL_RESULT, reply) })
        // Idling runs whatever the reply posted to the main looper, so the fragment has reacted
        // before answer returns.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun channelShowsItsSubCollectionsOtherChannels() {
        val fragment = open()
        assertEquals("News One", fragment.channelInfo!!.title)

        val rows = fragment.adapter as SparseArrayObjectAdapter
        // Row 2 is added only after the sub-collection's page has loaded, so the lookup stays null
        // until then.
        runUntil { rows.lookup(2) != null }
        val related = (rows.lookup(2) as ListRow).adapter as PagingDataAdapter<*>
        // For channel 501 in sub-collection 11, the expected ids are every channel of
        // sub-collection 11 except 501, in the data file's order, which the paged adapter must
        // follow.
        val expected = server.data.getAsJsonArray("channels").map { it.asJsonObject }
            .filter { it["subCollection"].asInt == 11 && it["id"].asInt != 501 }.map { it["id"].asInt }
        assertEquals(expected, (0 until related.size()).map { (related.get(it) as PaymentChannel).id })
        // By remote, down to the row: its card shows the channel's title.
        press(fragment.requireActivity(), KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        // The title is taken from the loaded item, so the card search matches exactly what the
        // adapter shows.
        val title = (related.get(0) as PaymentChannel).title
        // until fails with "no related channel's card" after 10 s. The card must exist, and below
        // it must also lie wholly in the window.
        val card = until("related channel's card") { viewsOf<ImageCardView>(fragment.requireView()).find { it.titleText == title } }
        assertOnScreen(card)
    }

    @Test
    fun aChannelAloneInItsSubCollectionShowsNoRelatedRow() {
        val fragment = open(503, 12)
        // This checks the data file itself: channel 503 is the only one in sub-collection 12, so a
        // related row would have nothing to show.
        val related = server.data.getAsJsonArray("channels").count { it.asJsonObject["subCollection"].asInt == 12 }
        assertEquals(1, related)
        // The sub-collection's load has time to end; its row must still be missing.
        runUntil(3_000) { false }
        // A lone channel must leave key 2 unset, not hold an empty row.
        assertNull((fragment.adapter as SparseArrayObjectAdapter).lookup(2))
    }

    @Test
    fun ratingRowShowsTheChannelsRateFromTheServer() {
        // Two users rated the channel before: the server answers their average.
        for (rate in listOf(4, 5)) {
            // The rate endpoint is posted to directly, at the base URL that the rule put in the
            // system property, so both ratings exist before the screen opens.
            val post = URL(System.getProperty(BaseUrl.PROPERTY) + "/channels.example/api/v1/atv/channels/501/rate/").openConnection() as HttpURLConnection
            post.requestMethod = "POST"
            post.doOutput = true
            post.outputStream.use { it.write("{\"rate\": $rate}".toByteArray()) }
            // Each post must succeed here; otherwise the failure would only show up as the wait
            // below timing out.
            assertEquals(200, post.responseCode)
        }
        val rows = open().adapter as SparseArrayObjectAdapter
        // Waits for row 3's first item to hold 4.5, the average of 4 and 5. Each step is null-safe
        // because the row and then its item appear one after the other.
        runUntil { ((rows.lookup(3) as ListRow?)?.adapter?.get(0) as OverallRatingItem?)?.rating == 4.5f }

        val ratingRow = rows.lookup(3) as ListRow
        // The header is compared with the details_rating string resource, so the check holds in
        // any locale.
        assertEquals(app.getString(R.string.details_rating), ratingRow.headerItem.name)
        assertEquals(OverallRatingItem(4.5f), ratingRow.adapter.get(0))
    }

    @Test
    fun subscribedReplySetsTheSubscribedAction() {
        val fragment = open()
        // A success code whose body has result true is the subscribed reply.
        answer(ChannelsResultReceiver.RESULT_CODE_SUCCESS, "{\"result\": true}")

        // Slot 1 of the actions adapter holds the subscription action, and its label shows the
        // subscribed state.
        val action = fragment.rowsAdapter!!.lookup(1) as Action
        assertEquals(app.getString(R.string.channel_subscribed), action.label1)
    }

    @Test
    fun notSubscribedFaultShowsTheErrorAndNoAction() {
        val fragment = open()
        // The failure body uses the not-subscribed fault code constant from
        // ChannelsResultReceiver, so the test follows that constant.
        answer(ChannelsResultReceiver.RESULT_CODE_FAILURE, "{\"faultCode\": ${ChannelsResultReceiver.FAULT_CODE_NOT_SUBSCRIBED}}")

        assertEquals(app.getString(R.string.default_error), ShadowToast.getTextOfLatestToast())
        // The screen shows the generic error toast and leaves action slot 1 empty.
        assertNull(fragment.rowsAdapter!!.lookup(1))
    }

    @Test
    fun aChosenReportReasonReachesTheServer() {
        val fragment = open()
        // The "more details" action (id 2) stands in the overview row's first slot.
        fragment.rowPresenter!!.onActionClickedListener.onActionClicked(fragment.rowsAdapter!!.lookup(0) as Action)
        // Robolectric only records the started intent; building AppExtraDetailsActivity from it
        // runs that screen by hand.
        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        val extra = Robolectric.buildActivity(AppExtraDetailsActivity::class.java, next).setup().get()
        val details = extra.supportFragmentManager.fragments.filterIsInstance<AppDetailsFragment>().single()
        // Closing the details fragment is followed by the report fragment. Idling lets the
        // fragment change commit before the lookup.
        details.binding!!.closeButton.performClick()
        ShadowLooper.idleMainLooper()

        val report = extra.supportFragmentManager.fragments.filterIsInstance<ChannelDetailsFragment2>().single()
        // The reasons load from the server, so the grid stays empty until the answer arrives.
        runUntil { report.getRowsAdapter().size() > 0 }
        val reasons = (0 until report.getRowsAdapter().size()).map { report.getRowsAdapter().get(it) as ItemListResult.Item }
        assertEquals(server.data.getAsJsonArray("reportReasons").map { it.asJsonObject["id"].asInt }, reasons.map { it.id })
        // The second reason is chosen through the grid presenter's click listener, with null for
        // the view holders and the row.
        report.gridContainer().gridPresenter.onItemViewClickedListener.onItemClicked(null, reasons[1], null, null)
        // The report is sent asynchronously; the server records the reason ids it receives per
        // channel.
        runUntil { server.channelReports(501).isNotEmpty() }
        assertEquals(listOf(reasons[1].id), server.channelReports(501))
        // The confirmation toast can follow the server's answer, so it is waited for as well.
        runUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.report_sent) }
        assertEquals(app.getString(R.string.report_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aChannelTheServerDoesNotFindOffersToLoadAgainWithTheDialogsTitleAndButtonsApart() {
        // Channel 999 is not in the data file, so the details request fails and the screen shows
        // the dialog tagged InternetProblemDialogFragment.
        val activity = Robolectric.buildActivity(ChannelDetailsActivity::class.java, d_2.i(app, PaymentChannel(999, null, null, null))).setup().get()
        val dialog = until("network dialog") { activity.supportFragmentManager.findFragmentByTag("InternetProblemDialogFragment") as AppModificationDialogFragment? }
        val retry = dialog.binding!!.rightButton
        // The third text view and both buttons must each lie wholly on screen, with none
        // overlapping another.
        assertApart(dialog.requireView().findViewById<android.view.View>(R.id.layout_internet_problem_text3)!!, retry, dialog.binding!!.leftButton)
        // the remote reaches RETRY: DOWN to the settings button, UP back
        pressOn(dialog.requireDialog().window!!, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_UP)
        // After DOWN and then UP, focus must be back on retry, so each button can be reached from
        // the other by D-pad.
        assertEquals(retry, dialog.requireDialog().currentFocus)
    }
}
