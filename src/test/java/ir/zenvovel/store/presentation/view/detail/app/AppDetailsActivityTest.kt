package ir.zenvovel.store.presentation.view.detail.app

import app.channel.views
import app.channel.runUntil
import app.channel.assertOnScreen
import app.channel.press
import app.channel.focused
import app.channel.until
import android.app.Activity
import android.graphics.Rect
import android.view.KeyEvent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ir.zenvovel.store.utils.ui.RateCardView
import org.junit.Assert.assertFalse
import org.robolectric.annotation.Config
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ShadowOverlayContainer
import androidx.leanback.widget.SparseArrayObjectAdapter
import app.channel.StandInServer
import app.collections2.FeedbackType
import app.databinding.CheckoutActivityBinding
import app.collections2.ReportType
import app.details.AppDetailsFragment
import app.details.AppDetailsFragment2
import app.details.FeedbackFragment
import app.details.ReportFragment
import app.details.ReportGridFragment
import app.imageslider.ImageSliderAdapter
import ir.zenvovel.store.presentation.view.imageslider.ImageSliderActivity
import ir.zenvovel.store.presentation.view.rate.RatingActivity
import prefs.SessionCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The details screen as the manifest's VIEW deep link opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppDetailsActivityTest {
    @get:Rule
    val server = StandInServer()

    private val opened = ArrayList<ActivityController<*>>()

    // A resumed activity keeps the process resumed (ProcessLifecycleOwner) for the tests after it.
    @After
    fun closeActivities() {
        // Each controller goes through pause, stop and destroy in that order. Idling one second of
        // looper time then lets the lifecycle callbacks they post run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun open(link: String, done: (AppDetailsActivity) -> Boolean): AppDetailsActivity {
        // The controller is recorded before setup, so closeActivities reaches every activity this
        // helper built.
        val activity = Robolectric.buildActivity(AppDetailsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).also { opened.add(it) }.setup().get()
        runUntil { done(activity) }
        return activity
    }

    /**
     * Collects the text of every TextView depth-first, in child order; other leaves add nothing.
     * Buttons are TextViews, so labels such as Install appear in the list too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * single() fails the test unless the data file holds exactly one app with this package name.
     */
    private fun paint() = server.data.getAsJsonArray("apps").map { it.asJsonObject }
        .single { it["packageName"].asString == "ir.example.paint" }

    /**
     * Returns the view's bounds in window coordinates; right and bottom are exclusive, as Rect
     * expects.
     */
    private fun rect(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** Presses key (at most 6 times) until the focus is on a view that target accepts, and gives that view. */
    private fun reach(activity: Activity, key: Int, target: (View) -> Boolean): View {
        // The focus is checked before each press, so a target that already has focus is returned
        // without a press. A last check follows the sixth press, which allows up to six moves.
        repeat(6) {
            focused(activity)?.let { if (target(it)) return it }
            press(activity, key)
        }
        return focused(activity)?.takeIf(target)
            ?: throw AssertionError("the remote does not reach it; the focus is on ${focused(activity)}")
    }

    @Test
    fun aDeepLinkToAnAppShowsItsDetails() {
        val paint = paint()

        val overview = listOf(paint["name"].asString, "ir.example.paint", "Install", "More details")
        // The screen builds asynchronously, so the test waits until all four labels are present
        // before looking at the layout.
        val activity = open("market://details?id=ir.example.paint") { texts(it.window.decorView).containsAll(overview) }

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), paint["name"].asString in shown)
        assertTrue(shown.toString(), "ir.example.paint" in shown)
        // The row image (a placeholder: the server has no banner) lies beside the texts and buttons.
        val logo = activity.findViewById<View>(androidx.leanback.R.id.details_overview_image)!!
        assertOnScreen(logo)
        // Each label must be on screen and must not overlap the row image. Rect.intersects needs
        // positive overlap, so a label whose left edge equals the image's right edge still passes.
        for (text in overview) {
            val view = views(activity.window.decorView).first { it is TextView && it.text.toString() == text }
            assertOnScreen(view)
            assertFalse(text, Rect.intersects(rect(logo), rect(view)))
        }
    }

    @Test
    fun moreDetailsOpensTheExtraDetailsOfTheApp() {
        // Finds the more-details label by its string resource, so the lookup follows the current
        // locale's text.
        fun more(activity: AppDetailsActivity) =
            views(activity.window.decorView).firstOrNull { it is TextView && it.text == activity.getString(ir.zenvovel.store.R.string.details_more) }
        val activity = open("market://details?id=ir.example.paint") { more(it) != null }
        more(activity)!!.performClick()

        // The extra details screen is built from the intent the click started, so it receives
        // whatever that intent carries.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AppExtraDetailsActivity::class.java.name, next.component?.className)
        val extra = Robolectric.buildActivity(AppExtraDetailsActivity::class.java, next).also { opened.add(it) }.setup().get()
        assertTrue(paint()["name"].asString in texts(extra.window.decorView))
    }

    @Test
    fun aDeepLinkToAnUnknownAppSaysSoAndOpensTheStore() {
        // An unknown package makes the screen finish, so open waits on isFinishing instead of on
        // any content.
        val activity = open("market://details?id=ir.example.nothing") { it.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(ir.zenvovel.store.R.string.app_not_found), ShadowToast.getTextOfLatestToast())
        // The activity it opens must be the app's own launcher entry.
        assertEquals(activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component,
            shadowOf(activity).nextStartedActivity?.component)
    }

    /**
     * The cards (the views that take the clicks) of the details screen's row under key, by their
     * position in the row, once the store's answer has built the row and it is scrolled to.
     */
    private fun cardsOfRow(activity: AppDetailsActivity, key: Int): Map<Int, View> {
        // The details fragment and the row under key both arrive asynchronously, so each is waited
        // for before it is used.
        runUntil { activity.supportFragmentManager.fragments.any { it is AppDetailsFragment2 } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AppDetailsFragment2>().single()
        val rows = fragment.adapter as SparseArrayObjectAdapter
        runUntil { rows.lookup(key) != null }
        // The key is the SparseArrayObjectAdapter key, and indexOf turns it into the row's
        // position in the list.
        val position = rows.indexOf(rows.lookup(key))
        // Selecting without smooth scrolling and then idling makes the row bound and laid out, so
        // findViewHolderForAdapterPosition returns it.
        fragment.setSelectedPosition(position, false)
        ShadowLooper.idleMainLooper()
        val row = fragment.rowsSupportFragment!!.verticalGridView.findViewHolderForAdapterPosition(position)!!.itemView
        // Cards are the direct children of the row's HorizontalGridView. Each is keyed by its
        // adapter position rather than its child index, and a ShadowOverlayContainer is unwrapped
        // to the card inside it.
        return views(row).filter { it.parent is HorizontalGridView }
            .associate { (it.parent as HorizontalGridView).getChildAdapterPosition(it) to ((it as? ShadowOverlayContainer)?.wrappedView ?: it) }
    }

    @Test
    fun aScreenshotOpensTheSliderAtThatImage() {
        // The URLs are in the order of the data file's AppMedia, which is the order the slider is
        // expected to use.
        val urls = paint()["AppMedia"].asJsonArray.map { it.asJsonObject["url"].asString }
        val activity = open("market://details?id=ir.example.paint") { true }

        // The highest position among the laid-out cards of row 1 is clicked, so the slider must
        // open somewhere past the first image.
        val (position, card) = cardsOfRow(activity, 1).entries.maxBy { it.key }
        card.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ImageSliderActivity::class.java.name, next.component?.className)
        val slider = Robolectric.buildActivity(ImageSliderActivity::class.java, next).also { opened.add(it) }.setup().get()
        val pages = slider.binding.viewPager
        // The slider's current page must hold the URL at the clicked card's position, for example
        // the third URL for position 2.
        assertEquals(urls[position], (pages.adapter as ImageSliderAdapter).items!![pages.currentItem])
        // The pager fills the screen with the screenshot (its placeholder: the server has no image).
        assertEquals(slider.window.decorView.width to slider.window.decorView.height, pages.width to pages.height)
        // The ViewPager2's first child is cast to its RecyclerView to reach the bound page for
        // that position.
        val page = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView
        val image = views(page).filterIsInstance<ImageView>().single()
        assertTrue(image.drawable != null)
        assertOnScreen(image)
        // The remote turns the pages: LEFT to the one before, RIGHT back.
        press(slider, KeyEvent.KEYCODE_DPAD_LEFT)
        // LEFT can only move back because the clicked position is at least 1.
        assertEquals(position - 1, pages.currentItem)
        press(slider, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(position, pages.currentItem)
    }

    @Test
    fun theRelatedRowShowsTheOtherAppsOfTheAppsCollection() {
        val apps = server.data.getAsJsonArray("apps").map { it.asJsonObject }
        val weather = apps.single { it["packageName"].asString == "ir.example.weather" }
        // The collection is the one whose id equals weather's first CollectionApps collectionId.
        // Gson compares the two JSON values by their value.
        val collection = server.data.getAsJsonArray("collections").map { it.asJsonObject }
            .single { it["id"] == weather["CollectionApps"].asJsonArray[0].asJsonObject["collectionId"] }
        // The expected names are the collection's other apps: weather itself is removed from the
        // list of ids before they are mapped to names.
        val related = collection["apps"].asJsonArray.map { it.asInt }.filter { it != weather["id"].asInt }
            .map { id -> apps.single { it["id"].asInt == id }["name"].asString }
        val activity = open("market://details?id=ir.example.weather") { true }

        // Cards are filled in as the store answers, so the test polls until every expected name
        // appears in row 2.
        runUntil { cardsOfRow(activity, 2).values.flatMap { texts(it) }.containsAll(related) }
        val cards = cardsOfRow(activity, 2).values
        for (name in related) assertOnScreen(cards.first { name in texts(it) })
    }

    @Test
    fun theRemoteRatesTheAppAndTheRowShowsTheNewAverage() {
        val weather = server.data.getAsJsonArray("apps").map { it.asJsonObject }.single { it["packageName"].asString == "ir.example.weather" }
        val activity = open("market://details?id=ir.example.weather") { "Install" in texts(it.window.decorView) }
        val rows = activity.supportFragmentManager.fragments.filterIsInstance<AppDetailsFragment2>().single().adapter as SparseArrayObjectAdapter
        // Row key 3 is the rating row; the test waits for it before moving the focus down.
        runUntil { rows.lookup(3) != null }

        // DOWN to the rating row (its first card, the average), RIGHT to the user's own rating.
        reach(activity, KeyEvent.KEYCODE_DPAD_DOWN) { it is RateCardView }
        // The user's own card is the rating card that shows the score label.
        val own = reach(activity, KeyEvent.KEYCODE_DPAD_RIGHT) { it is RateCardView && activity.getString(ir.zenvovel.store.R.string.score) in texts(it) }
        assertOnScreen(own)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)

        // The rating screen is started for a result, and that result is later fed back to the
        // details screen.
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RatingActivity::class.java.name, asked.intent.component?.className)
        val rating = Robolectric.buildActivity(RatingActivity::class.java, asked.intent).also { opened.add(it) }.setup().get()
        val bar = rating.binding!!.ratingBar
        assertOnScreen(bar)
        // Two stars, sent with the centre key.
        reach(rating, KeyEvent.KEYCODE_DPAD_DOWN) { it === bar }
        // Two RIGHT presses on the focused bar set two stars.
        press(rating, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(2f, bar.rating)
        press(rating, KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { rating.isFinishing }
        assertTrue(rating.isFinishing)

        // Back on details, the row shows the server's new average: the data file's and this rate.
        shadowOf(activity).receiveResult(asked.intent, shadowOf(rating).resultCode, shadowOf(rating).resultIntent)
        val count = weather["ratingCount"].asInt
        // The new mean counts one more rating of 2. For example, a score of 4.0 over 3 ratings
        // gives (12 + 2) / 4 = 3.5, shown as "3.5".
        val average = String.format("%.1f", (weather["ratingScore"].asDouble * count + 2) / (count + 1))
        runUntil { views(activity.window.decorView).any { it is RateCardView && average in texts(it) } }
        assertOnScreen(views(activity.window.decorView).first { it is RateCardView && average in texts(it) })
    }

    @Test
    fun theRatingRowShowsTheStoresAverageAndItsSummaryTheCount() {
        val paint = paint()
        val activity = open("market://details?id=ir.example.paint") { true }

        // Exactly one card of the rating row may show the data file's score, and that card is the
        // average.
        val average = cardsOfRow(activity, 3).values.single { paint["ratingScore"].asString in texts(it) }
        average.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RatingActivity::class.java.name, next.component?.className)
        val summary = Robolectric.buildActivity(RatingActivity::class.java, next).also { opened.add(it) }.setup().get()
        val shown = texts(summary.window.decorView)
        assertTrue(shown.toString(), paint["ratingScore"].asString in shown)
        // The summary must show the count through the rating_count format string, filled with the
        // data file's ratingCount.
        assertTrue(shown.toString(), summary.getString(ir.zenvovel.store.R.string.rating_count, paint["ratingCount"].asInt) in shown)
    }

    @Test
    fun aReportChoiceReachesTheServer() {
        // From the focused feedback button, LEFT reaches the report button. Exactly one report
        // must be stored, and its type must match the chosen position.
        val (paint, type) = choose("report", ReportFragment::class.java, KeyEvent.KEYCODE_DPAD_LEFT) { it.applyButton }
        assertEquals(listOf(ReportType.values()[type].value), server.messages(paint, "report").map { it["type"].asInt })
    }

    @Test
    fun aFeedbackChoiceReachesTheServer() {
        // The feedback button already has the focus, so reach returns it without a press.
        val (paint, type) = choose("feedback", FeedbackFragment::class.java, KeyEvent.KEYCODE_DPAD_RIGHT) { it.payButton }
        assertEquals(listOf(FeedbackType.values()[type].value), server.messages(paint, "feedback").map { it["type"].asInt })
    }

    /**
     * Opens the paint app's extra details as a signed-in user (reports and feedback are offered to
     * them), moves to the button with key and presses it, clicks the last choice of the grid it
     * opens and waits until the server holds a message of the kind; gives the app's id and the
     * choice's position.
     */
    private fun choose(kind: String, screen: Class<out ReportGridFragment>, key: Int, button: (CheckoutActivityBinding) -> View): Pair<Int, Int> {
        // A session key is set for the whole flow and cleared in finally, so later tests start
        // signed out even if this one fails.
        SessionCache.cachedSessionKey = "session-1"
        try {
            val paint = paint()
            val details = open("market://details?id=ir.example.paint") { paint["name"].asString in texts(it.window.decorView) }
            views(details.window.decorView).first { it is TextView && it.text == details.getString(ir.zenvovel.store.R.string.details_more) }.performClick()
            val extra = Robolectric.buildActivity(AppExtraDetailsActivity::class.java, shadowOf(details).nextStartedActivity).also { opened.add(it) }.setup().get()
            val more = extra.supportFragmentManager.fragments.filterIsInstance<AppDetailsFragment>().single()
            // The button is used only once it has a click listener, which shows the fragment has
            // wired it.
            runUntil { more.binding?.let { button(it).hasOnClickListeners() } == true }
            val pressed = button(more.binding!!) as TextView
            assertOnScreen(pressed)
            assertTrue(pressed.text.isNotBlank())
            // The feedback button takes the focus on entry.
            until("the feedback button in focus") { focused(extra)?.takeIf { it === more.binding!!.payButton } }
            reach(extra, key) { it === pressed }
            press(extra, KeyEvent.KEYCODE_DPAD_CENTER)

            // The grid belongs to the fragment of the requested class, so a report and a feedback
            // choice are found the same way.
            val grid = extra.supportFragmentManager.fragments.filterIsInstance(screen).single().gridContainer().view!!
            runUntil { views(grid).any { it.parent is BaseGridView } }
            val card = views(grid).filter { it.parent is BaseGridView }.last()
            // The card's adapter position is the choice index that the callers look up in the type
            // enums.
            val type = (card.parent as BaseGridView).getChildAdapterPosition(card)
            card.performClick()

            // Sending happens in the background, so the test polls the server's stored messages
            // for this app and kind.
            runUntil { server.messages(paint["id"].asInt, kind).isNotEmpty() }
            return paint["id"].asInt to type
        } finally {
            SessionCache.cachedSessionKey = null
        }
    }
}
