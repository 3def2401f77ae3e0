package ir.zenvovel.store.ui.activities

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import app.browse.CollectionBrowseFragment
import app.channel.StandInServer
import app.preview.HeaderView
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The main screen (J4), as the splash opens it: the tab header, and each tab's collection page
 * loading its rows from the stand-in server (the first tab's collection, 108, is empty there).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = StandInServer()

    @Before
    fun startDownloads() {
        Robolectric.buildContentProvider(OkDownloadProvider::class.java).create() // as the manifest starts it
    }

    @After
    fun stopDownloads() = OkDownload.with().downloadDispatcher().cancelAll() // the launcher update's

    private fun runUntil(millis: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun page(activity: MainActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as CollectionBrowseFragment?

    private fun problemDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("InternetProblemDialogFragment")

    @Test
    fun theSecondTabShowsTheFirstCollectionsRowsAndACardOpensItsDetails() {
        val activity = start()
        val header = activity.supportFragmentManager.findFragmentById(R.id.header_fragment) as HeaderFragment
        views(header.requireView()).filterIsInstance<HeaderView>().first { it.index == 2 }.requestFocus()
        runUntil { page(activity, "2")?.let { it.adapter === it.rowsAdapter && it.rowsAdapter.size() == 3 } == true }

        val page = page(activity, "2")!!
        // Collection 41's sub-collections: its apps, the ad row (no header) and the payment row.
        val rows = (0 until page.rowsAdapter.size()).map { page.rowsAdapter.get(it) as ListRow }
        assertEquals(listOf(101L, 102L, 103L), rows.map { it.id })
        assertEquals("Top apps", rows[0].headerItem.name)
        assertEquals(4, rows[0].adapter.size())

        runUntil { views(page.requireView()).any { it is TextView && it.text == "Movie Box" } }
        val title = views(page.requireView()).filterIsInstance<TextView>().first { it.text == "Movie Box" }
        val card = generateSequence(title as View) { it.parent as? View }.first { it.parent is HorizontalGridView }
        assertNotNull(views(card).filterIsInstance<ImageView>().firstOrNull { it.drawable != null })
        generateSequence(title as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val details = shadowOf(activity).nextStartedActivity
        assertEquals(AppDetailsActivity::class.java.name, details.component!!.className)
        assertEquals(1, details.getIntExtra("app_id", -1))
        assertNull(problemDialog(activity))
    }

    @Test
    fun anEmptyCollectionKeepsThePlaceholderRowsWithoutAnError() {
        val activity = start()
        runUntil(3_000) { false } // the server answers collection 108 with no sub-collections

        val page = page(activity, "1")!!
        assertEquals(emptyList<Any>(), page.browseViewModel.apps.value)
        assertFalse(page.adapter === page.rowsAdapter)
        assertNull(problemDialog(activity))
    }

    @Test
    fun aFailingBackendOffersTheInternetProblemDialog() {
        server.after()
        val activity = start()
        runUntil { problemDialog(activity) != null }
        assertNotNull(problemDialog(activity))
    }
}
