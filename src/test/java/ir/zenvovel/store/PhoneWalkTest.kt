/*
 * A touch-only walk of the app on a phone-sized Robolectric device. It goes from the splash
 * through sign-in to the main screen, an app's details, two tabs and the account screen. The
 * StandInServer rule serves every request, and signOut clears the cached session key so that a
 * later test starts signed out. Robolectric does not start activities itself, so opened waits for
 * the previous activity's start request and builds the activity from that intent. shown waits for
 * a visible text, so each step copes with loading that finishes later.
 */
package ir.zenvovel.store

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.channel.StandInServer
import app.channel.assertOnScreen
import app.channel.details.HomeTab
import app.channel.touch
import app.channel.until
import app.channel.views
import app.channel.viewsOf
import app.preview.HeaderView
import app.session.AppPreferences
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import ir.zenvovel.store.presentation.view.splash.SplashActivity
import ir.zenvovel.store.ui.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import prefs.SessionCache

/**
 * The program on a phone of 360 by 740 dp, walked by touch from its first screen: sign-in, the
 * main screen's tabs, an app's details and the account screen. Each control is touched where it
 * shows (touch fails on one of no size, off the screen or covered), and what it opens shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest {
    @get:Rule
    val server = StandInServer()

    @After
    fun signOut() {
        // The session key sits in a static cache that outlives the test, so it is cleared here.
        SessionCache.cachedSessionKey = null
    }

    @Test
    fun signInTheTabsAnAppAndTheAccountAreReachedByTouch() {
        // commit writes at once, so the splash reads the cleared preferences.
        AppPreferences.preferences.value.edit().clear().commit() // first run: sign-in comes first
        // The providers that the manifest would start are created before the first activity, as a
        // new process would have them.
        Start.createProviders()
        val signIn = opened(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

        touch(shown(signIn, signIn.getString(R.string.onboarding_login)))
        // The phone number is set as text; only the controls are touched.
        until("phone field") { signIn.findViewById<TextView>(R.id.flow_view)?.takeIf { it.isShown } }.text = "09123456789"
        touch(signIn.findViewById<View>(R.id.bullet_text)!!)
        // Touching the code field gives it the focus, so the next step types into whatever view
        // then has the focus.
        touch(until("code field") { signIn.findViewById<View>(R.id.fragment_otp_validation_otp8)?.takeIf { it.isShown } })
        (signIn.window.decorView.findFocus() as TextView).text = "12345"
        touch(signIn.findViewById<View>(R.id.fragment_otp_validation_button10)!!)
        // The cast already fails when another activity opened, so sign-in must end on the main
        // screen.
        val main = opened(signIn) as MainActivity
        assertEquals(MainActivity::class.java, main.javaClass)

        val card = shown(main, "Launcher") // focused by the first touch, opened by the second
        touch(card)
        touch(card)
        val details = opened(main)
        assertEquals(AppDetailsActivity::class.java, details.javaClass)
        assertOnScreen(shown(details, "Launcher"))
        assertOnScreen(shown(details, details.getString(R.string.install)))

        touch(shown(main, "Games"))
        // Each home tab's fragment is tagged with its HomeTab index as text; the page counts once
        // that fragment is visible.
        assertOnScreen(until("the games page") { main.supportFragmentManager.findFragmentByTag(HomeTab.GAME.index.toString())?.takeIf { it.isVisible }?.view })
        touch(shown(main, "Updates"))
        assertOnScreen(until("auto update switch") { main.findViewById<View>(R.id.btn_auto_update)?.takeIf { it.isShown } })

        val profile = viewsOf<HeaderView>(main.window.decorView).maxBy { it.left } // the account icon, the strip's last
        touch(profile)
        touch(profile)
        val account = opened(main)
        assertEquals(PaymentActivity::class.java, account.javaClass)
        touch(shown(account, account.getString(R.string.payment_item_transactions))) // an entry of the menu: its page opens
        // The account screen shows the title of the open page in the view with id
        // right_start_barrier.
        assertEquals(account.getString(R.string.payment_item_transactions), account.findViewById<TextView>(R.id.right_start_barrier)!!.text.toString())
        assertOnScreen(shown(account, "09123456789")) // the signed-in number, under the menu
    }

    /** The activity that [from] started, opened, once its screen shows. */
    private fun opened(from: Activity): Activity {
        // Each try moves the looper clock on by 100 ms, so a delayed start comes due within a few
        // tries; until fails after 10 s of real time.
        val intent = until("started activity") {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) // the splash's delay
            shadowOf(from).nextStartedActivity
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible in turn.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The shown text view of the activity that reads [text], once there is one. */
    private fun shown(activity: Activity, text: String): TextView = until("'$text'") {
        // An exact, full-text match on a shown TextView; the first in depth-first order wins.
        views(activity.window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
    }
}
