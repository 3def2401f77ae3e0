package app.ads.sync

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.ListRow
import app.api.BaseUrl
import app.channel.StandInServer
import app.channel.details.HomeTab
import app.model.App2
import com.sun.net.httpserver.HttpServer
import ir.zenvovel.common.tab.CustomSearchBar
import ir.zenvovel.store.R
import ir.zenvovel.store.ui.activities.MainActivity
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The header's SEARCH tab (J5): the search page in the main screen's tab container, its search
 * bar a header tab's, joined as TabFocusListener.switchTab joins them; text is typed in the bar.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    @get:Rule
    val server = StandInServer()

    private lateinit var fragment: SearchFragment

    /** Types [text] in the search bar and waits out the debounce and the first page. */
    private fun search(text: String): ListRow {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = LayoutInflater.from(activity).inflate(R.layout.item_header_tab, FrameLayout(activity))
        activity.findViewById<ViewGroup>(R.id.header_fragment)!!.addView(tab)
        val bar = tab.findViewById<CustomSearchBar>(R.id.search_bar)!!
        fragment = SearchFragment()
        bar.setSearchBarListener(fragment)
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.collection_fragment, fragment, HomeTab.SEARCH.index.toString()).commitNow()

        bar.searchEditText.setText(text)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(3900))
        assertEquals("no search before the debounce ends", 0, fragment.rowsAdapter.size())
        looper.idleFor(Duration.ofMillis(200))
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            looper.idle()
            val row = fragment.rowsAdapter.takeIf { it.size() > 0 }?.get(0) as ListRow?
            if (row != null && row.headerItem.name != text) return row
            if (row != null && row.adapter.size() > 0) return row
            Thread.sleep(10)
        }
        return fragment.rowsAdapter.get(0) as ListRow
    }

    @Test
    fun typedTextShowsTheAppsWhoseNameOrPackageHoldsIt() {
        val row = search("zenvovel")

        val shown = (0 until row.adapter.size()).map { (row.adapter.get(it) as App2).packageName }
        val expected = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .filter { it["name"].asString.lowercase().contains("zenvovel") || it["packageName"].asString.contains("zenvovel") }
            .map { it["packageName"].asString }
        assertEquals(listOf("ir.zenvovel.launcher", "ir.zenvovel.store"), expected)
        assertEquals(expected, shown)
        assertEquals("zenvovel", row.headerItem.name)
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
        refusing.createContext("/") { it.sendResponseHeaders(429, -1); it.close() }
        refusing.start()
        System.setProperty(BaseUrl.PROPERTY, "http://localhost:" + refusing.address.port)
        try {
            val row = search("radio")

            assertEquals(0, row.adapter.size())
            assertEquals(fragment.getString(R.string.search_too_many_requests), row.headerItem.name)
        } finally {
            refusing.stop(0)
        }
    }
}
