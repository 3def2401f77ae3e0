package ir.zenvovel.store.presentation.view.detail.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.channel.StandInServer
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
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(activity) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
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
}
