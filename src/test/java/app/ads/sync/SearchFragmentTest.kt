package app.ads.sync

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.inputmethod.EditorInfo
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import app.api.BaseUrl
import app.channel.StandInServer
import app.channel.focused
import app.channel.onScreen
import app.channel.press
import app.channel.until
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.ListRowPresenter
import app.channel.details.HomeTab
import app.model.App2
import app.preview.HeaderView
import com.sun.net.httpserver.HttpServer
import ir.zenvovel.common.tab.CustomSearchBar
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.ui.activities.MainActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSpeechRecognizer

/**
 * The header's SEARCH tab, opened as the user opens it: focus on the header's search icon
 * switches the main screen's tab container to the search page (TabFocusListener.switchTab), whose
 * search bar is the icon's; text is typed in the bar, or spoken to the recognizer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SearchFragmentTest {
    /**
     * JUnit reads rules from public fields or getters, so the annotation targets the property's
     * getter.
     */
    @get:Rule
    val server = StandInServer()

    /**
     * Set by openSearchTab, or directly by a test that opens the tab another way; the helpers read
     * it.
     */
    private lateinit var fragment: SearchFragment
    private lateinit var main: ActivityController<MainActivity>
    /**
     * Tests move the main looper only through this shadow: idle runs what is due, and idleFor also
     * advances its clock.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Starts the main screen and focuses its search icon; answers the icon's search bar. */
    private fun openSearchTab(): CustomSearchBar {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        val header = activity.supportFragmentManager.findFragmentById(R.id.header_fragment) as HeaderFragment
        val grid = header.requireView().findViewById<HorizontalGridView>(androidx.leanback.R.id.row_content)!!
        // The icon's adapter position in the grid is HomeTab.SEARCH's index.
        val searchIcon = grid.findViewHolderForAdapterPosition(HomeTab.SEARCH.index)!!.itemView as HeaderView
        searchIcon.requestFocus()
        // Idling lets the tab switch that the focus starts finish before the fragment is looked
        // up.
        looper.idle()
        fragment = activity.supportFragmentManager.findFragmentByTag(HomeTab.SEARCH.index.toString()) as SearchFragment
        return searchIcon.findViewById(R.id.search_bar)!!
    }

    /** Waits for the search's first page: the result row, once titled and filled or titled otherwise. */
    private fun resultRow(text: String): ListRow {
        // Polls in real time for up to 10 s, because the looper's own clock does not wait for the
        // network.
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            looper.idle()
            val row = fragment.rowsAdapter.takeIf { it.size() > 0 }?.get(0) as ListRow?
            if (row != null && row.headerItem.name != text) return row
            // A row titled with the query but still empty keeps the wait going. A row titled
            // otherwise, as for "qqqq" or the 429 notice, was already returned just above.
            if (row != null && row.adapter.size() > 0) return row
            Thread.sleep(10)
        }
        // After the deadline the current first row is returned as it is, so the assertions fail on
        // it.
        return fragment.rowsAdapter.get(0) as ListRow
    }

    /** Types [text] in the search bar and waits out the debounce and the first page. */
    private fun search(text: String): ListRow {
        val bar = openSearchTab()
        bar.searchEditText.setText(text)
        // Just short of the debounce: the next line proves that no search has started.
        looper.idleFor(Duration.ofMillis(3900))
        assertEquals("no search before the debounce ends", 0, fragment.rowsAdapter.size())
        // 200 ms more, 4.1 s in all, crosses the debounce.
        looper.idleFor(Duration.ofMillis(200))
        return resultRow(text)
    }

    @Test
    fun typedTextShowsTheAppsWhoseNameOrPackageHoldsIt() {
        val row = search("zenvovel")

        val shown = (0 until row.adapter.size()).map { (row.adapter.get(it) as App2).packageName }
        // Recomputes the match from the server's data: the name contains the text ignoring case,
        // or the package name contains it as is.
        val expected = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .filter { it["name"].asString.lowercase().contains("zenvovel") || it["packageName"].asString.contains("zenvovel") }
            .map { it["packageName"].asString }
        assertEquals(listOf("ir.zenvovel.launcher", "ir.zenvovel.store"), expected)
        assertEquals(expected, shown)
        assertEquals("zenvovel", row.headerItem.name)
        assertTrue("the first result shows", onScreen(resultCard()))
    }

    @Test
    fun textTypedJustBeforeTheScreenClosesIsNotSearched() {
        // Typing starts the debounce, and 1 s later the screen is torn down.
        openSearchTab().searchEditText.setText("zenvovel")
        looper.idleFor(Duration.ofMillis(1000))
        main.pause().stop().destroy()
        // 4.1 s more, 5.1 s after typing, is past the debounce, yet no row appears.
        looper.idleFor(Duration.ofMillis(4100))
        assertEquals(0, fragment.rowsAdapter.size())
    }

    /** The first card of the result row, once laid out. */
    private fun resultCard(): View = until("a result card") {
        (fragment.rowsSupportFragment.findRowViewHolderByPosition(0) as ListRowPresenter.ViewHolder?)?.gridView?.getChildAt(0)
    }

    @Test
    fun theRemoteMovesFromTheSearchBarToTheResultsAndBack() {
        // Builds the screen itself instead of calling openSearchTab, so the search icon is reached
        // by the remote.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        press(activity, KeyEvent.KEYCODE_DPAD_LEFT) // from the first tab to the search icon
        val searchIcon = generateSequence(focused(activity)) { it.parent as? View }.filterIsInstance<HeaderView>().first()
        assertEquals(HomeTab.SEARCH.index, searchIcon.index)
        val bar = searchIcon.findViewById<CustomSearchBar>(R.id.search_bar)!!
        fragment = activity.supportFragmentManager.findFragmentByTag(HomeTab.SEARCH.index.toString()) as SearchFragment
        bar.searchEditText.setText("zenvovel")
        bar.searchEditText.setSelection(8) // typing leaves the cursor at the end
        // EditorActionListener posts the query 500 ms later, and 600 ms of looper time runs it.
        bar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        looper.idleFor(Duration.ofMillis(600))
        resultRow("zenvovel")
        val card = resultCard()

        // DOWN from the bar must land on the first card and bring it into view, and UP must return
        // the focus to the icon.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue("a result has the focus", card.hasFocus())
        assertTrue("the result in focus shows", onScreen(card))
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue("the search icon has the focus again", searchIcon.hasFocus())
    }

    @Test
    fun aQueryThatMatchesNothingTitlesTheRowNothingFound() {
        val row = search("qqqq")

        assertEquals(0, row.adapter.size())
        assertEquals(fragment.getString(R.string.search_no_result, "qqqq"), row.headerItem.name)
    }

    @Test
    fun aRefusedSearchHttp429TitlesTheRowWithTheWaitNotice() {
        val refusing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every request gets 429 with length -1, which means no body.
        refusing.createContext("/") { it.sendResponseHeaders(429, -1); it.close() }
        refusing.start()
        // The property named by BaseUrl.PROPERTY now holds this server's address, and the search
        // below is expected to reach it.
        System.setProperty(BaseUrl.PROPERTY, "http://localhost:" + refusing.address.port)
        try {
            val row = search("radio")

            assertEquals(0, row.adapter.size())
            assertEquals(fragment.getString(R.string.search_too_many_requests), row.headerItem.name)
        } finally {
            refusing.stop(0)
        }
    }

    @Test
    fun theKeyboardsSearchActionRunsTheQueryWithoutTheDebounce() {
        val bar = openSearchTab()
        bar.searchEditText.setText("zenvovel")
        bar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // 600 ms is far short of the 3.9 s no-search mark, so any results here come from the
        // action, not from the debounce.
        looper.idleFor(Duration.ofMillis(600))

        // 2 means the launcher and the store, as in the typed test.
        assertEquals(2, resultRow("zenvovel").adapter.size())
    }

    @Test
    fun aSpokenQueryRunsTheSearch() {
        val app = RuntimeEnvironment.getApplication()
        val recognizer = ComponentName("com.example.voice", "com.example.voice.Recognizer")
        // Registers a service for the recognition interface, so a query for recognizers finds one.
        shadowOf(app.packageManager).addServiceIfNotPresent(recognizer)
        shadowOf(app.packageManager).addIntentFilterForService(recognizer, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val bar = openSearchTab()

        // SpeechOrbListener starts voice search here, since the bar is not yet listening.
        bar.speechOrb.performClick()
        val spoken = Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("zenvovel")) }
        // The latest recognizer delivers the result; SearchRecognitionListener sets the query and
        // the text, submits the query and stops listening.
        Shadow.extract<ShadowSpeechRecognizer>(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(spoken)
        val row = resultRow("zenvovel")

        assertEquals("zenvovel", row.headerItem.name)
        assertEquals(listOf("ir.zenvovel.launcher", "ir.zenvovel.store"), (0 until row.adapter.size()).map { (row.adapter.get(it) as App2).packageName })
    }
}
