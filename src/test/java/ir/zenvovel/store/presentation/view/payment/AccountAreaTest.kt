/*
 * Opens PaymentActivity as the store profile's account area on a TV configuration while signed in.
 * It checks each pane against the JSON data of the StandInServer rule. signedIn resets the profile
 * type, the payment preferences and the shared resultFlow, and sets the session key derived for
 * the test number; close destroys the launched activity and clears the key. accountArea launches
 * the activity and waits for PaymentMainFragment. pane selects a menu entry by position, waits for
 * that pane's fragment and checks that it lies to the right of the menu. The purchase and
 * transaction tests call StoreServer.setPaid(true) first.
 */
package ir.zenvovel.store.presentation.view.payment

import app.channel.viewsOf
import app.channel.assertOnScreen
import app.channel.assertApart
import app.channel.until
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import app.channel.StandInServer
import account.AccountStatus
import app.payment.CreditFragment
import app.payment.PaymentMainFragment
import app.payment.PurchasesFragment
import app.payment.SupportFragment
import app.payment.ShowResultFragment
import app.payment.TransactionsFragment
import app.login.LoginLayoutFragment
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.leanback.widget.VerticalGridView
import ir.zenvovel.store.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import app.preferences.FeatureFlags
import app.purchases.PurchaseDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import prefs.SessionCache
import server.StoreServer

/** The account area: PaymentActivity opened from the store profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AccountAreaTest {
    @get:Rule
    val server = StandInServer()

    private var launched: ActivityController<PaymentActivity>? = null

    /** Signed in as 09123456789: the session key that the stand-in's sign-in gives that number. */
    @Before
    fun signedIn() {
        FeatureFlags.profileType = null
        // Built with the same formula as the sign-in test's expected header. toHexString shows a
        // negative hash as its eight two's-complement hex digits.
        SessionCache.cachedSessionKey = "session-" + Integer.toHexString("9123456789".hashCode())
        RuntimeEnvironment.getApplication().getSharedPreferences("payment_shared_preferences", 0).edit().clear().commit()
        // resultFlow is shared across tests, so a value set by an earlier test would otherwise be
        // seen at launch.
        PaymentActivity.resultFlow.value = null
    }

    @After
    fun close() {
        // The safe calls make this a no-op for a test that never launched the activity.
        launched?.pause()?.stop()?.destroy()
        SessionCache.cachedSessionKey = null
    }

    private fun accountArea(): PaymentMainFragment {
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java)
            .putExtra("CALLING_FROM_STORE_PROFILE", true)
        launched = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup()
        val activity = launched!!.get()
        return until("account area") { activity.supportFragmentManager.fragments.filterIsInstance<PaymentMainFragment>().firstOrNull() }
    }

    @Test
    fun listsTheSignedInUsersPurchasesFromTheDataFile() {
        StoreServer.setPaid(true)
        val area = accountArea()
        val purchases = until("purchases pane") { area.parentFragmentManager.fragments.filterIsInstance<PurchasesFragment>().firstOrNull() }
        // The adapter fills asynchronously; takeIf turns an empty list into null, so until keeps
        // waiting.
        val items = until("purchases") { (0 until purchases.adapter.size()).map { purchases.adapter.get(it) }.takeIf { it.isNotEmpty() } }
        val held = server.data.getAsJsonArray("purchases").map { it.asJsonObject }
            .filter { it.get("phone_number").asString == "9123456789" }.map { it.get("id").asInt }
        // The data file must hold exactly two purchases for this number, and the pane must list
        // them in the file's order.
        assertEquals(2, held.size)
        assertEquals(held, items.map { (it as PurchaseDetail).id })
    }

    /** The pane of the menu's entry at [position] shows beside the menu, not over it. */
    private inline fun <reified T : Fragment> pane(area: PaymentMainFragment, position: Int): T {
        // Setting the grid's selectedPosition is how the pane for that entry is opened.
        area.mGridContainer.viewHolder!!.gridView.selectedPosition = position
        val pane = until("pane $position") { area.parentFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.takeIf { it.view != null } }
        ShadowLooper.idleMainLooper()
        val menu = area.mGridContainer.viewHolder!!.gridView.getChildAt(position)
        val (menuAt, paneAt) = IntArray(2).also { menu.getLocationInWindow(it) } to IntArray(2).also { pane.requireView().getLocationInWindow(it) }
        assertOnScreen(menu)
        // The pane's left edge must be at or past the menu's right edge. For example, a menu at x
        // = 40 with width 200 needs the pane to start at 240 or later.
        assertTrue("the pane covers the menu", paneAt[0] >= menuAt[0] + menu.width)
        return pane
    }

    @Test
    fun theTransactionsPaneShowsTheServersTransactions() {
        StoreServer.setPaid(true)
        val transactions = pane<TransactionsFragment>(accountArea(), 1)
        val grid = until("transaction cards") { viewsOf<VerticalGridView>(transactions.requireView()).firstOrNull { it.childCount > 0 } }
        ShadowLooper.idleMainLooper()
        val held = server.data.getAsJsonArray("transactions").map { it.asJsonObject }
            .filter { it.get("phone_number").asString == "9123456789" }.map { it.get("id").asInt }
        // The pane's transactions must equal the data file's transactions for the number, in the
        // same order.
        assertEquals(held, (0 until transactions.adapter.size()).map { (transactions.adapter.get(it) as PurchaseDetail).id })
        assertOnScreen(grid.getChildAt(0))
        // The pane's single progress bar must be hidden once the cards are shown.
        assertFalse(viewsOf<ProgressBar>(transactions.requireView()).single().isShown)
    }

    /** The store profile's fourth entry shows its sheet (ShowResultFragment) in the menu's own container. */
    @Test
    fun theFourthEntrysSheetShows() {
        val area = accountArea()
        pane<LoginLayoutFragment>(area, 3)
        val entry = area.mGridContainer.viewHolder!!.gridView.getChildAt(3)
        (if (entry.hasOnClickListeners()) entry else (entry as ViewGroup).getChildAt(0)).performClick()
        // The sheet is added to the area's child fragment manager, which is why it is looked up
        // there.
        val sheet = until("sheet") { area.childFragmentManager.fragments.filterIsInstance<ShowResultFragment>().firstOrNull()?.view }
        ShadowLooper.idleMainLooper()
        assertOnScreen(sheet.findViewById<android.view.View>(R.id.result_text_primary)!!)
    }

    /** A user eligible for credit back from activation started by the launcher: the area opens on the credit page. */
    @Test
    fun theSupportPaneShowsItsQrCode() {
        // The ELIGIBLE status code is stored before launch, so the activity starts with it already
        // set.
        app.preferences.AppPreferences.setLevel(AccountStatus.ELIGIBLE.statusCode)
        launched = Robolectric.buildActivity(PaymentActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java)).setup()
        val activity = launched!!.get()
        // resultFlow is set after setup with the launcher-activation flag, and the area then opens
        // on the credit page.
        PaymentActivity.resultFlow.value = Intent().putExtra("is_payment_activation_done_from_launcher_key", true)
        val area = until("account area") { activity.supportFragmentManager.fragments.filterIsInstance<PaymentMainFragment>().firstOrNull() }
        until("credit page") { activity.supportFragmentManager.fragments.filterIsInstance<CreditFragment>().firstOrNull() }
        val support = pane<SupportFragment>(area, 4) // support, the last entry
        // The QR code counts as ready only once the image holds a BitmapDrawable.
        val qr = until("QR code") { support.binding?.qrCode?.drawable as? BitmapDrawable }
        assertNotNull(qr.bitmap)
        val code = support.binding!!.qrCode
        val at = IntArray(2).also { code.getLocationInWindow(it) }
        assertOnScreen(code)
        // The code's right edge must not pass the root view's width.
        assertTrue("the QR code runs off the screen", at[0] + code.width <= code.rootView.width)
        // the guide's apps (the data file's) above the QR code, apart
        val guide = support.binding!!
        until("the guide's apps") { guide.itemTwo.labelView.text.takeIf { it.isNotEmpty() } }
        // The two guide labels and the QR code are checked with assertApart.
        assertApart(guide.itemOne.labelView, guide.itemTwo.labelView, code)
    }
}
