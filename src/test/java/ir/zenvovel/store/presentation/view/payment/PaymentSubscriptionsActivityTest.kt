/*
 * Drives PaymentSubscriptionsActivity on a television-sized landscape screen with a signed-in
 * session. It waits for SuppliersSubscriptionsFragment to fill its adapter from the
 * StandInServer's suppliers list and checks the cards against that data. Opening a card by the
 * remote records a checkout intent, which the test resolves and builds as PaymentActivity. It then
 * checks that the plans fragment receives the first supplier's package and the calling source.
 * Every controller built goes into one list, which the teardown destroys before clearing the
 * session.
 */
package ir.zenvovel.store.presentation.view.payment

import app.channel.viewsOf
import app.channel.views
import app.channel.assertOnScreen
import android.view.View
import app.channel.StandInServer
import app.channel.until
import app.channel.focused
import app.channel.press
import android.view.KeyEvent
import org.junit.Assert.assertTrue
import app.payment.SuppliersSubscriptionsFragment
import app.purchase.PaymentCallingSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import prefs.SessionCache

/** Supplier subscriptions: the screen lists the suppliers that the backend gives the signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PaymentSubscriptionsActivityTest {
    @get:Rule
    val server = StandInServer()

    /**
     * A list rather than one field, since a single test can build both the subscriptions screen
     * and the checkout.
     */
    private val launched = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        // The stored controllers are never null, so no ?. chain is needed; each is paused, stopped
        // and destroyed in that order.
        launched.forEach { it.pause().stop().destroy() }
        SessionCache.cachedSessionKey = null
    }

    /** The grid once its first page has loaded, with its cards on screen. */
    private fun subscriptions(): SuppliersSubscriptionsFragment {
        // This is the same key form as in the activation tests, "session-" plus the hex hashCode
        // of the phone string, and it signs in as that phone's user.
        SessionCache.cachedSessionKey = "session-" + Integer.toHexString("9123456789".hashCode())
        val activity = Robolectric.buildActivity(PaymentSubscriptionsActivity::class.java).setup().also { launched += it }.get()
        // Waits for the fragment to exist and for its adapter to hold at least one supplier; a
        // null adapter counts as empty.
        val list = until("suppliers") {
            activity.supportFragmentManager.fragments.filterIsInstance<SuppliersSubscriptionsFragment>().firstOrNull()?.takeIf { (it.getAdapter()?.size() ?: 0) > 0 }
        }
        // One more idle lays out the cards that the filled adapter produces.
        ShadowLooper.idleMainLooper()
        return list
    }

    /**
     * The screen must hold exactly one VerticalGridView, or single() throws. getChildAt returns
     * null until the card at that position is laid out, which keeps until polling.
     */
    private fun SuppliersSubscriptionsFragment.card(position: Int): View = until("card $position") { viewsOf<androidx.leanback.widget.VerticalGridView>(requireView()).single().getChildAt(position) }

    @Test
    fun listsTheSuppliersSubscriptions() {
        val list = subscriptions()
        // The grid holds one card per supplier in the server data.
        assertEquals(server.data.getAsJsonArray("suppliers").size(), list.getAdapter()!!.size())
        assertOnScreen(list.card(0))
        // The supplier's picture and its text show on the card.
        for (id in listOf(ir.zenvovel.store.R.id.supplier_subscription_card_image1, ir.zenvovel.store.R.id.supplier_subscription_card_text8)) assertOnScreen(list.card(0).findViewById<View>(id)!!)
    }

    /** The card in focus opens, by remote, the store checkout of that supplier's plans, from the supplier subscriptions. */
    @Test
    fun aCardOpensThePlansOfItsSupplier() {
        val list = subscriptions()
        // Focus starts inside the first card, so the centre key pressed next opens that supplier.
        assertTrue(views(list.card(0)).contains(focused(list.requireActivity())))
        press(list.requireActivity(), KeyEvent.KEYCODE_DPAD_CENTER)
        val checkout = shadowOf(list.requireActivity()).nextStartedActivity
        // Resolution through the package manager must succeed before the class name is compared.
        assertNotNull(checkout.resolveActivity(list.requireContext().packageManager))
        assertEquals(PaymentActivity::class.java.name, checkout.resolveActivity(list.requireContext().packageManager).className)
        // The captured intent is built as an activity here, because Robolectric only records it.
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, checkout).setup().also { launched += it }.get()
        assertEquals(PaymentCallingSource.SUPPLIER_SUBSCRIPTION, payment.alternateCallingSource)
        val plans = until("plans") { payment.supportFragmentManager.findFragmentByTag("ChooseProductFragment")?.takeIf { it.view != null } }
        // The plans receive the first supplier's package name as an argument, matching the first
        // card.
        assertEquals(server.data.getAsJsonArray("suppliers")[0].asJsonObject.get("package_name").asString, plans.requireArguments().getString("package_name"))
        assertEquals(PaymentCallingSource.SUPPLIER_SUBSCRIPTION, plans.requireArguments().getSerializable("calling_source"))
    }
}
