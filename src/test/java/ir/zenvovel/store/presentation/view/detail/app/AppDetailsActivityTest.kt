package ir.zenvovel.store.presentation.view.detail.app

import app.channel.runUntil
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

/** The details screen (J7) as the manifest's VIEW deep link opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AppDetailsActivityTest {
    @get:Rule
    val server = StandInServer()

    private val opened = ArrayList<ActivityController<*>>()

    // A resumed activity keeps the process resumed (ProcessLifecycleOwner) for the tests after it.
    @After
    fun closeActivities() {
        opened.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    private fun open(link: String, done: (AppDetailsActivity) -> Boolean): AppDetailsActivity {
        val activity = Robolectric.buildActivity(AppDetailsActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).also { opened.add(it) }.setup().get()
        runUntil { done(activity) }
        return activity
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun paint() = server.data.getAsJsonArray("apps").map { it.asJsonObject }
        .single { it["packageName"].asString == "ir.example.paint" }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun aDeepLinkToAnAppShowsItsDetails() {
        val paint = paint()

        val activity = open("market://details?id=ir.example.paint") { paint["name"].asString in texts(it.window.decorView) }

        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), paint["name"].asString in shown)
        assertTrue(shown.toString(), "ir.example.paint" in shown)
    }

    @Test
    fun moreDetailsOpensTheExtraDetailsOfTheApp() {
        fun more(activity: AppDetailsActivity) =
            views(activity.window.decorView).firstOrNull { it is TextView && it.text == activity.getString(ir.zenvovel.store.R.string.details_more) }
        val activity = open("market://details?id=ir.example.paint") { more(it) != null }
        more(activity)!!.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AppExtraDetailsActivity::class.java.name, next.component?.className)
        val extra = Robolectric.buildActivity(AppExtraDetailsActivity::class.java, next).also { opened.add(it) }.setup().get()
        assertTrue(paint()["name"].asString in texts(extra.window.decorView))
    }

    @Test
    fun aDeepLinkToAnUnknownAppSaysSoAndOpensTheStore() {
        val activity = open("market://details?id=ir.example.nothing") { it.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(activity.getString(ir.zenvovel.store.R.string.app_not_found), ShadowToast.getTextOfLatestToast())
        assertEquals(activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component,
            shadowOf(activity).nextStartedActivity?.component)
    }

    /**
     * The cards (the views that take the clicks) of the details screen's row under key, by their
     * position in the row, once the store's answer has built the row and it is scrolled to.
     */
    private fun cardsOfRow(activity: AppDetailsActivity, key: Int): Map<Int, View> {
        runUntil { activity.supportFragmentManager.fragments.any { it is AppDetailsFragment2 } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AppDetailsFragment2>().single()
        val rows = fragment.adapter as SparseArrayObjectAdapter
        runUntil { rows.lookup(key) != null }
        val position = rows.indexOf(rows.lookup(key))
        fragment.setSelectedPosition(position, false)
        ShadowLooper.idleMainLooper()
        val row = fragment.rowsSupportFragment!!.verticalGridView.findViewHolderForAdapterPosition(position)!!.itemView
        return views(row).filter { it.parent is HorizontalGridView }
            .associate { (it.parent as HorizontalGridView).getChildAdapterPosition(it) to ((it as? ShadowOverlayContainer)?.wrappedView ?: it) }
    }

    @Test
    fun aScreenshotOpensTheSliderAtThatImage() {
        val urls = paint()["AppMedia"].asJsonArray.map { it.asJsonObject["url"].asString }
        val activity = open("market://details?id=ir.example.paint") { true }

        val (position, card) = cardsOfRow(activity, 1).entries.maxBy { it.key }
        card.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ImageSliderActivity::class.java.name, next.component?.className)
        val slider = Robolectric.buildActivity(ImageSliderActivity::class.java, next).also { opened.add(it) }.setup().get()
        val pages = slider.binding.viewPager
        assertEquals(urls[position], (pages.adapter as ImageSliderAdapter).items!![pages.currentItem])
    }

    @Test
    fun theRatingRowShowsTheStoresAverageAndItsSummaryTheCount() {
        val paint = paint()
        val activity = open("market://details?id=ir.example.paint") { true }

        val average = cardsOfRow(activity, 3).values.single { paint["ratingScore"].asString in texts(it) }
        average.performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RatingActivity::class.java.name, next.component?.className)
        val summary = Robolectric.buildActivity(RatingActivity::class.java, next).also { opened.add(it) }.setup().get()
        val shown = texts(summary.window.decorView)
        assertTrue(shown.toString(), paint["ratingScore"].asString in shown)
        assertTrue(shown.toString(), summary.getString(ir.zenvovel.store.R.string.rating_count, paint["ratingCount"].asInt) in shown)
    }

    @Test
    fun aReportChoiceReachesTheServer() {
        val (paint, type) = choose("report", ReportFragment::class.java) { it.applyButton }
        assertEquals(listOf(ReportType.values()[type].value), server.messages(paint, "report").map { it["type"].asInt })
    }

    @Test
    fun aFeedbackChoiceReachesTheServer() {
        val (paint, type) = choose("feedback", FeedbackFragment::class.java) { it.payButton }
        assertEquals(listOf(FeedbackType.values()[type].value), server.messages(paint, "feedback").map { it["type"].asInt })
    }

    /**
     * Opens the paint app's extra details as a signed-in user (reports and feedback are offered to
     * them), presses the button, clicks the last choice of the grid it opens and waits until the
     * server holds a message of the kind; gives the app's id and the choice's position.
     */
    private fun choose(kind: String, screen: Class<out ReportGridFragment>, button: (CheckoutActivityBinding) -> View): Pair<Int, Int> {
        SessionCache.cachedSessionKey = "session-1"
        try {
            val paint = paint()
            val details = open("market://details?id=ir.example.paint") { paint["name"].asString in texts(it.window.decorView) }
            views(details.window.decorView).first { it is TextView && it.text == details.getString(ir.zenvovel.store.R.string.details_more) }.performClick()
            val extra = Robolectric.buildActivity(AppExtraDetailsActivity::class.java, shadowOf(details).nextStartedActivity).also { opened.add(it) }.setup().get()
            val more = extra.supportFragmentManager.fragments.filterIsInstance<AppDetailsFragment>().single()
            runUntil { more.binding?.let { button(it).hasOnClickListeners() } == true }
            button(more.binding!!).performClick()
            ShadowLooper.idleMainLooper()

            val grid = extra.supportFragmentManager.fragments.filterIsInstance(screen).single().gridContainer().view!!
            runUntil { views(grid).any { it.parent is BaseGridView } }
            val card = views(grid).filter { it.parent is BaseGridView }.last()
            val type = (card.parent as BaseGridView).getChildAdapterPosition(card)
            card.performClick()

            runUntil { server.messages(paint["id"].asInt, kind).isNotEmpty() }
            return paint["id"].asInt to type
        } finally {
            SessionCache.cachedSessionKey = null
        }
    }
}
