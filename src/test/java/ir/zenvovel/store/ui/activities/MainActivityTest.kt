package ir.zenvovel.store.ui.activities

import app.channel.views
import app.channel.focused
import app.channel.onScreen
import app.channel.press
import app.channel.runUntil
import app.channel.until
import app.channel.assertOnScreen
import app.payment.PaymentMainFragment
import app.payment.PurchasesFragment
import app.payment.TransactionsFragment
import androidx.leanback.widget.VerticalGridView
import android.view.KeyEvent
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import app.browse.CollectionBrowseFragment
import app.channel.StandInServer
import app.ads.model.AdApp
import app.preview.HeaderView
import com.liulishuo.okdownload.DownloadMonitor
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.SessionCache
import androidx.test.platform.app.InstrumentationRegistry
import server.StoreServer
import updates.UpdatesFragment

/**
 * The main screen, as the splash opens it: the tab header, and each tab's collection page
 * loading its rows from the stand-in server (the first tab's collection is 108).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class MainActivityTest {
    /**
     * Serves the catalogue for every test; some tests edit its data, stop it with after(), or
     * replace it with a server for another file.
     */
    @get:Rule
    val server = StandInServer()

    @Before
    fun startDownloads() {
        // Must run before start() and downloadsStarted, since both rely on OkDownload.with() in
        // this file.
        Robolectric.buildContentProvider(OkDownloadProvider::class.java).create() // as the manifest starts it
    }

    @After
    fun stopDownloads() {
        OkDownload.with().downloadDispatcher().cancelAll() // the launcher update's
        // Clearing the monitor keeps one test's list of started URLs from growing during the next
        // test.
        OkDownload.with().setMonitor(null)
        // Tests that set a session key leave it behind; clearing it gives the next test a
        // signed-out user.
        SessionCache.cachedSessionKey = null
    }

    /**
     * setup takes the activity through create, start and resume, so its fragments are added before
     * this returns.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Null until that tab's page has been added; the cast also allows null.
     */
    private fun page(activity: MainActivity, tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as CollectionBrowseFragment?

    private fun rows(page: CollectionBrowseFragment) = (0 until page.rowsAdapter.size()).map { page.rowsAdapter.get(it) as ListRow }

    /**
     * The account icon is the one HeaderView in the header with a click listener; single fails if
     * none or more than one has one.
     */
    private fun accountIcon(activity: MainActivity) =
        views(activity.findViewById<View>(R.id.header_fragment)!!).filterIsInstance<HeaderView>().single { it.hasOnClickListeners() }

    /** The URLs of the downloads that start from now on. */
    private fun downloadsStarted(): List<String> = CopyOnWriteArrayList<String>().also { started ->
        OkDownload.with().setMonitor(object : DownloadMonitor {
            // Only taskStart records; the list is copy-on-write so the test thread can read it
            // while other threads add to it.
            override fun taskStart(task: DownloadTask) { started.add(task.url) }
            override fun taskDownloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {}
            override fun taskDownloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause?) {}
            override fun taskEnd(task: DownloadTask, cause: EndCause?, realCause: Exception?) {}
        })
    }

    /**
     * The problem dialog is found by tag; null means it was not shown.
     */
    private fun problemDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("InternetProblemDialogFragment")

    @Test
    fun theSecondTabShowsTheFirstCollectionsRowsAndACardOpensItsDetails() {
        val activity = start()
        val header = activity.supportFragmentManager.findFragmentById(R.id.header_fragment) as HeaderFragment
        // Focusing the header view with index 2 is what switches the screen to the second tab's
        // page.
        views(header.requireView()).filterIsInstance<HeaderView>().first { it.index == 2 }.requestFocus()
        // Waits until page "2" has swapped its placeholder adapter for rowsAdapter and that
        // adapter holds all three rows.
        runUntil { page(activity, "2")?.let { it.adapter === it.rowsAdapter && it.rowsAdapter.size() == 3 } == true }

        val page = page(activity, "2")!!
        // Collection 41's sub-collections: its apps, the ad row (no header) and the payment row.
        val rows = rows(page)
        // Row ids come from the sub-collection ids in the data file, in the server's order.
        assertEquals(listOf(101L, 102L, 103L), rows.map { it.id })
        assertEquals("Top apps", rows[0].headerItem.name)
        assertEquals(4, rows[0].adapter.size())

        runUntil { views(page.requireView()).any { it is TextView && it.text == "Movie Box" } }
        val title = views(page.requireView()).filterIsInstance<TextView>().first { it.text == "Movie Box" }
        // Walks up from the title's text view to the view whose parent is the row's
        // HorizontalGridView: that ancestor is the whole card.
        val card = generateSequence(title as View) { it.parent as? View }.first { it.parent is HorizontalGridView }
        assertTrue("the card shows", onScreen(card))
        assertNotNull(views(card).filterIsInstance<ImageView>().firstOrNull { it.drawable != null })
        // The click goes to the nearest ancestor of the title with a click listener, the view that
        // handles a card click.
        generateSequence(title as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val details = shadowOf(activity).nextStartedActivity
        assertEquals(AppDetailsActivity::class.java.name, details.component!!.className)
        // Movie Box has app id 1 in the data file, and the details screen receives it as the
        // app_id extra.
        assertEquals(1, details.getIntExtra("app_id", -1))
        // No problem dialog: the page loaded without a failed request.
        assertNull(problemDialog(activity))
        // The details show the placeholder beside the app (the server serves no pictures).
        val opened = Robolectric.buildActivity(AppDetailsActivity::class.java, details).setup()
        val image = opened.get().findViewById<ImageView>(androidx.leanback.R.id.details_overview_image)!!
        runUntil { image.drawable != null }
        assertOnScreen(image)
        // The details activity is destroyed so it does not stay resumed for later tests.
        opened.pause().stop().destroy()
    }

    @Test
    fun theLauncherStartShowsTheFirstTabsRowsWithItsAdRowFirst() {
        val activity = start()
        // Waits until the first row of page "1" holds two items, the ad row's two apps, which
        // shows the row has loaded.
        runUntil { page(activity, "1")?.let { it.adapter === it.rowsAdapter && rows(it).firstOrNull()?.adapter?.size() == 2 } == true }

        val rows = rows(page(activity, "1")!!)
        assertEquals(listOf(104L, 105L), rows.map { it.id })
        assertNull("the ad row has no header", rows[0].headerItem)
        // Each ad row item is an AdApp; its app's package names are read in row order.
        val ads = (0 until rows[0].adapter.size()).map { (rows[0].adapter.get(it) as AdApp).getApp()!!.packageName }
        assertEquals(listOf("ir.zenvovel.launcher", "ir.example.weather"), ads)
        // Both rows show, under the tabs, once the page has aligned its rows to its ad row (a frame later).
        val page = page(activity, "1")!!
        // Advances the main looper 500 ms so the page finishes aligning its rows before positions
        // are measured.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        for (position in 0..1) {
            // until polls until a row view holder exists for this position and its grid has a
            // first child.
            val card = until("the cards of row $position") { page.rowsSupportFragment.findRowViewHolderByPosition(position)?.let { (it as androidx.leanback.widget.ListRowPresenter.ViewHolder).gridView.getChildAt(0) } }
            assertTrue("a card of row $position shows", onScreen(card))
            // where the card lies (unzoomed: a card in focus grows) and where the tabs end
            val (top, tabsEnd) = IntArray(2).also { (card.parent as View).getLocationInWindow(it) }[1] + card.top to activity.findViewById<View>(R.id.header_fragment)!!.bottom
            assertTrue("a card of row $position lies under the tabs ($top < $tabsEnd)", top >= tabsEnd)
        }
    }

    /**
     * True for a view inside a row's HorizontalGridView, a card, and false for a tab header or any
     * other view outside the rows.
     */
    private fun inARow(view: View) = generateSequence(view.parent) { it.parent }.any { it is HorizontalGridView }

    @Test
    fun theRemoteMovesFromEachTabIntoItsRowsAndBack() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "ir.example.moviebox"; versionCode = 40 }) // the server holds 42: the updates tab lists it
        val activity = start()
        // At start the focus is on the first tab's header view.
        assertEquals(1, (focused(activity) as HeaderView).index)
        for (tab in 1..3) {
            // Each tab's page is found by its tag and only once it is visible.
            val page = until("the page of tab $tab") { activity.supportFragmentManager.findFragmentByTag(tab.toString())?.takeIf { it.isVisible } }
            // A page's rows take focus once loaded; the updates page once it lists the update.
            runUntil { if (page is UpdatesFragment) page.availableAdapter!!.size() > 1 else (page as CollectionBrowseFragment).adapter === page.rowsAdapter }
            // DOWN moves focus from the tab header into the page's rows.
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
            // The focused view must be a card inside this tab's page, so a card of another page
            // does not count.
            val card = until("a card of tab $tab in focus") { focused(activity)?.takeIf { inARow(it) && views(page.requireView()).contains(it) } }
            assertTrue("the card in focus on tab $tab shows", onScreen(card))

            press(activity, KeyEvent.KEYCODE_DPAD_UP)
            // UP returns focus to the same tab's header, and RIGHT then moves to the next tab, so
            // the loop visits tabs 1 to 3 in order.
            assertEquals(tab, (focused(activity) as HeaderView).index)
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        }
    }

    @Test
    fun anEmptyCollectionKeepsThePlaceholderRowsWithoutAnError() {
        val data = server.data
        // Removes collection 108's sub-collections from the loaded data, so the first tab's
        // collection comes back empty.
        data.getAsJsonArray("collections").map { it.asJsonObject }.first { it["id"].asInt == 108 }.remove("subCollections")
        val empty = File.createTempFile("catalogue", ".json").apply { writeText(data.toString()) }
        // The rule's server is stopped and a second server for the edited file is started; finally
        // stops it whether or not the test passes.
        server.after()
        val emptyServer = StandInServer(empty).apply { before() }
        try {
            val activity = start()
            // The condition is never true, so this waits the full 3 seconds, giving the page time
            // to receive the empty answer.
            runUntil(3_000) { false } // the server answers collection 108 with no sub-collections

            val page = page(activity, "1")!!
            // The view model holds an empty list, and the page keeps its placeholder adapter
            // instead of switching to rowsAdapter.
            assertEquals(emptyList<Any>(), page.browseViewModel.apps.value)
            assertFalse(page.adapter === page.rowsAdapter)
            assertNull(problemDialog(activity))
        } finally {
            emptyServer.after()
        }
    }

    @Test
    fun theAccountIconSendsASignedOutUserToSignIn() {
        val activity = start()
        // With no session key (reset in stopDownloads), a click on the icon starts the sign-in
        // activity.
        accountIcon(activity).performClick()

        assertEquals(AuthenticationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** By remote: the tabs to the account icon, CENTER; in the account area DOWN goes down its menu, RIGHT into a pane, LEFT back. */
    @Test
    fun theAccountIconOpensTheAccountPageForASignedInUser() {
        // A session key set before start makes the screen start with a signed-in user.
        SessionCache.cachedSessionKey = "session-" + Integer.toHexString("9123456789".hashCode())
        StoreServer.setPaid(true) // the user's purchases and transactions
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV's window: driven by the remote, never in touch mode
        val activity = start()
        // Three RIGHT presses from the first tab pass the second and third tabs and land on the
        // account icon.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertSame(accountIcon(activity), focused(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)

        // CENTER on the icon starts PaymentActivity, flagged as opened from the store profile.
        val account = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, account.component!!.className)
        assertTrue(account.getBooleanExtra("CALLING_FROM_STORE_PROFILE", false))
        val area = Robolectric.buildActivity(PaymentActivity::class.java, account).setup().get()
        // Waits for the account area's main fragment; its grid is the menu whose entries are
        // checked below.
        val menu = until("the account menu") { area.supportFragmentManager.fragments.filterIsInstance<PaymentMainFragment>().firstOrNull() }
            .mGridContainer.viewHolder!!.gridView
        lateinit var card: View
        // Entry 0 shows the purchases pane and entry 1 the transactions pane; DOWN is pressed
        // before the second entry. After the loop, card is the transactions card and menu entry 1
        // has focus.
        for ((entry, pane) in listOf(0 to PurchasesFragment::class.java, 1 to TransactionsFragment::class.java)) {
            if (entry > 0) press(area, KeyEvent.KEYCODE_DPAD_DOWN)
            assertOnScreen(until("menu entry $entry in focus") { menu.getChildAt(entry)?.takeIf { it.hasFocus() } })
            val shown = until("the pane of entry $entry") { area.supportFragmentManager.fragments.firstOrNull { pane.isInstance(it) && it.isResumed } }
            card = until("a card of entry $entry") { views(shown.requireView()).filterIsInstance<VerticalGridView>().firstOrNull()?.getChildAt(0) }
            // Waits until the card is laid out on screen before asserting it.
            runUntil { onScreen(card) }
            assertOnScreen(card)
        }
        // RIGHT from menu entry 1 moves focus into the transactions pane's first card.
        press(area, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue("RIGHT goes into the pane", card.hasFocus())
        press(area, KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue("LEFT goes back to the menu", menu.getChildAt(1).hasFocus())
    }

    @Test
    fun aNewerLauncherOnTheAccountingBackendIsDownloaded() {
        // The monitor is installed before start, so a download that starts during start is
        // recorded.
        val started = downloadsStarted()
        // The launcher's record and apkUrl come from the data file, so the check follows its
        // contents.
        val launcher = server.data.getAsJsonArray("apps").map { it.asJsonObject }.first { it["packageName"].asString == "ir.zenvovel.launcher" }
        val apk = launcher["apkUrl"].asString
        start() // no launcher is installed; the data file holds version 210
        // Any started URL ending with the data file's apkUrl counts as the launcher's download.
        runUntil { started.any { it.endsWith(apk) } }

        assertTrue(started.toString(), started.any { it.endsWith(apk) })
    }

    @Test
    fun anInstalledLauncherAsNewAsTheBackendsIsNotDownloaded() {
        val started = downloadsStarted()
        // Version 210 equals the data file's launcher version, so the installed launcher is not
        // older than the backend's.
        val installed = PackageInfo().apply { packageName = "ir.zenvovel.launcher"; versionCode = 210 }
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(installed)
        val activity = start()
        // Waits for the first page to load, then 2 more seconds, giving a launcher download time
        // to start before checking that none did.
        runUntil { page(activity, "1")?.let { it.adapter === it.rowsAdapter } == true }
        runUntil(2_000) { false }

        // started.toString() is the failure message, listing every URL that did start.
        assertTrue(started.toString(), started.none { it.contains("launcher") })
    }

    @Test
    fun aFailingBackendOffersTheInternetProblemDialog() {
        // The server is stopped before start, so every request of the main screen fails.
        server.after()
        val activity = start()
        runUntil { problemDialog(activity) != null }
        assertNotNull(problemDialog(activity))
    }
}
