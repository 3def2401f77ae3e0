package ir.zenvovel.store.presentation.view.payment

import app.channel.StandInServer
import app.payment.SuppliersSubscriptionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.SessionCache

/** Supplier subscriptions (J13): the screen lists the suppliers that the backend gives the signed-in user. */
@RunWith(RobolectricTestRunner::class)
class PaymentSubscriptionsActivityTest {
    @get:Rule
    val server = StandInServer()

    @After
    fun signOut() {
        SessionCache.cachedSessionKey = null
    }

    @Test
    fun listsTheSuppliersSubscriptions() {
        SessionCache.cachedSessionKey = "session-" + Integer.toHexString("9123456789".hashCode())
        val activity = Robolectric.buildActivity(PaymentSubscriptionsActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        var shown = 0
        while (System.currentTimeMillis() < deadline && shown == 0) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
            shown = activity.supportFragmentManager.fragments.filterIsInstance<SuppliersSubscriptionsFragment>().firstOrNull()?.getAdapter()?.size() ?: 0
        }
        assertEquals(server.data.getAsJsonArray("suppliers").size(), shown)
    }
}
