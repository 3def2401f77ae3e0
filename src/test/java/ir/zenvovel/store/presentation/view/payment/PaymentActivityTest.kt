/*
 * Drives PaymentActivity under Robolectric from a purchase intent. It covers the invoice, the
 * hand-off to credit activation and back, the method selection and the result. It also covers the
 * voucher dialog, the refusal for a kid profile, and the route from the main screen's browse rows.
 * The helpers build on each other: invoice() launches the activity and waits for the two invoice
 * cards, methodSelection() clicks the pay card and runs the activation that hands the order back,
 * and payByCredit() clicks the credit button and waits for a ShowResultFragment. Each launched
 * controller is kept in a field so close() can destroy it, and the static session, profile type
 * and resultFlow are reset around every test. Waits poll the main looper against a deadline,
 * because answers arrive after the call that asks for them.
 */
package ir.zenvovel.store.presentation.view.payment

import app.channel.assertOnScreen
import app.channel.views
import app.channel.viewsOf
import android.content.Intent
import android.os.Looper
import app.channel.StandInServer
import app.payment.CreditPaymentFragment
import app.payment.PaymentFragment
import app.payment.PaymentInvoiceFragment
import app.payment.VoucherFragment
import app.payment.ItemKind
import android.view.View
import android.view.ViewGroup
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import app.payment2.PaymentType
import app.payment.ShowResultFragment
import app.payment2.PurchaseStatus
import app.preferences.FeatureFlags
import app.purchase.PaymentCallingSource
import app.support.ProfileType
import android.view.KeyEvent
import app.channel.focused
import app.channel.press
import app.channel.pressOn
import app.channel.assertApart
import ir.zenvovel.store.ui.activities.MainActivity
import org.robolectric.annotation.Config
import androidx.fragment.app.Fragment
import ir.zenvovel.store.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowLooper
import prefs.SessionCache
import server.StoreServer

/** Store checkout: PaymentActivity as the payment SDK's initialization opens it. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    /**
     * Each test gets a fresh StandInServer; tests that don't call StoreServer.setPaid(true) get
     * the unpaid answer.
     */
    @get:Rule
    val server = StandInServer()

    @Before
    fun signedIn() {
        // A null profile type is the non-kid case; kidProfileIsRefused sets the kid type instead.
        FeatureFlags.profileType = null
        SessionCache.cachedSessionKey = "session-1"
        // resultFlow is static on PaymentActivity, so a value left by the last test is cleared
        // before this test's activities read it.
        PaymentActivity.resultFlow.value = null
    }

    /**
     * One controller per activity type, so close() can tear down each activity a test started.
     */
    private var launched: org.robolectric.android.controller.ActivityController<PaymentActivity>? = null
    private var activated: org.robolectric.android.controller.ActivityController<PaymentActivationActivity>? = null
    private var main: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    /** An activity left running would keep handling resultFlow (and the app resumed) in the next test; the session outlives it. */
    @After
    fun close() {
        launched?.pause()?.stop()?.destroy()
        activated?.pause()?.stop()?.destroy()
        main?.pause()?.stop()?.destroy()
        // Both static values are cleared again so that whatever runs next starts signed out with
        // no profile type.
        SessionCache.cachedSessionKey = null
        FeatureFlags.profileType = null
    }

    /** The intent that PaymentInitializationActivity builds for a purchase of [sku]. */
    private fun purchase(sku: String = "301") =
        Intent(RuntimeEnvironment.getApplication(), PaymentActivity::class.java)
            .putExtra("package_name", "ir.example.moviebox")
            .putExtra("calling_source", PaymentCallingSource.PAYMENT_PURCHASE_VIA_EVVERA)
            .putExtra("purchase_token", "token-1")
            .putExtra("app_name", "Movie Box")
            .putExtra("app_icon", "")
            .putExtra("identifier", "id-1")
            .putExtra("source_sku", sku)
            .putExtra("user_id", "user-1")
            .putExtra("payload", "")
            .putExtra("from_payment_initialization_activity", true)

    /**
     * Polls check, idling the main looper and sleeping 10 ms between tries, until it holds or 10
     * 000 ms pass. The sleep gives background threads time to post their answers, and the
     * AssertionError names what never came.
     */
    private fun until(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Reads whichever fragment occupies R.id.container, or null when none does.
     */
    private fun PaymentActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    /** The invoice with its order placed, once its cards are laid out. */
    private fun invoice(intent: Intent = purchase()): PaymentInvoiceFragment {
        launched = Robolectric.buildActivity(PaymentActivity::class.java, intent).setup()
        // Idling lets the fragment transaction commit so that shown() finds the invoice.
        shadowOf(Looper.getMainLooper()).idle()
        val invoice = launched!!.get().shown() as PaymentInvoiceFragment
        // Two children in the grid means both the pay card and the voucher card are laid out; a
        // null holder or grid counts as zero.
        until("invoice cards") { (invoice.mGridContainer.viewHolder?.gridView?.childCount ?: 0) == 2 }
        return invoice
    }

    /** The card's own view, inside the grid's focus-dimmer wrapper. */
    private fun PaymentInvoiceFragment.card(kind: Any): View {
        // The child index is the item's position in mainAdapter, so for the invoice's list HEADER
        // is child 0 and OTHER is child 1.
        val view = mGridContainer.viewHolder!!.gridView.getChildAt(mainAdapter.indexOf(kind))
        // When the wrapper has no click listener of its own, its first child is the card that has
        // one.
        return if (view.hasOnClickListeners()) view else (view as ViewGroup).getChildAt(0)
    }

    /**
     * Pays from the invoice's pay card, which opens the credit activation with the order; for a
     * user with no activation step left (credit active, or none to activate) the activation hands
     * the order back to the invoice's activity, which goes on to the method selection.
     */
    private fun methodSelection(intent: Intent = purchase()): CreditPaymentFragment {
        val invoice = invoice(intent)
        val activity = invoice.requireActivity() as PaymentActivity
        // HEADER is the pay card, and its click starts the activation rather than paying in place.
        invoice.card(ItemKind.HEADER).performClick()
        // nextStartedActivity pops the recorded intent, since Robolectric does not start it; the
        // test builds the activation from it.
        val activation = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivationActivity::class.java.name, activation.component?.className)
        // Building the activation from the captured intent passes the order on to it.
        activated = Robolectric.buildActivity(PaymentActivationActivity::class.java, activation).setup()
        // The wait is on PaymentActivity's own container, because the hand-back arrives there
        // while the activation finishes without starting anything.
        until("method selection") { activity.shown() is CreditPaymentFragment }
        assertTrue(activated!!.get().isFinishing)
        assertEquals(null, shadowOf(activated!!.get()).nextStartedActivity)
        val methods = activity.shown() as CreditPaymentFragment
        // Matching refIds show that the method selection holds the very order the invoice placed,
        // not a new one.
        assertEquals(invoice.productOrder!!.refId, methods.paymentMethodArgs!!.productInfo!!.refId)
        // One order, one amount: the method selection's amount to pay is the invoice's total.
        val amount = methods.binding.paymentMethodSelectionPaymentInfo.paymentInfoProfitFromPurchaseValue.text.toString()
        // product_number formats the bare amount the way the invoice shows its total, so the two
        // texts match only when the amounts are equal.
        assertEquals(invoice.invoiceInfoLayoutBinding.invoiceInfoCardTotalAmount.text.toString(), methods.getString(R.string.product_number, amount))
        return methods
    }

    /** Places the order from the invoice, then pays it by credit as the method selection does. */
    private fun payByCredit(): PaymentActivity {
        val activity = methodSelection().requireActivity() as PaymentActivity
        (activity.shown() as CreditPaymentFragment).binding.paymentMethodSelectionCreditButton.performClick()
        // The result is searched among all the fragments, not only the one in the container.
        until("result") { activity.supportFragmentManager.fragments.any { it is ShowResultFragment } }
        ShadowLooper.idleMainLooper()
        // The primary result text must be laid out on screen, not just attached.
        assertOnScreen(activity.result().requireView().findViewById<View>(R.id.result_text_primary)!!)
        return activity
    }

    /**
     * single() fails the test if no result is present or more than one is.
     */
    private fun PaymentActivity.result() =
        supportFragmentManager.fragments.filterIsInstance<ShowResultFragment>().single()

    @Test
    fun paidPurchaseByCreditEndsInSuccess() {
        // setPaid(true) makes the backend report the order paid, so paying by credit ends in
        // SUCCESS.
        StoreServer.setPaid(true)
        assertEquals(PurchaseStatus.SUCCESS, payByCredit().result().purchaseStatus)
    }

    @Test
    fun unpaidPurchaseByCreditEndsInFailure() {
        // Without setPaid the order stays unpaid, and the result carries the payment_failed title.
        val result = payByCredit().result()
        // The expected title is read from the app's resources, so it matches whatever locale they
        // resolve to.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.payment_failed), result.requireArguments().getCharSequence("title"))
    }

    /**
     * From the main screen by remote: the 'Pay to use' row's card (tab 2, row 103) sends its plans
     * link (openPayment, calling source 5), which opens that app's plans in the store's checkout,
     * the plan whose sale price differs from its price (302) among them; that plan opens its invoice.
     */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun thePayToUseRowsCardOpensTheAppsPlansAndAPlanItsInvoice() {
        // Runs the app's provider setup before MainActivity is built.
        ir.zenvovel.store.Start.createProviders()
        // The controller is stored in main so that close() destroys it.
        val context = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        // Right moves from the first tab to tab 2, whose fragment carries the tag "2".
        press(context, KeyEvent.KEYCODE_DPAD_RIGHT)
        // The page counts as ready only once its adapter is its rowsAdapter and that holds three
        // rows; an earlier adapter or fewer rows keeps the wait going.
        val page = app.channel.until("tab 2's rows") { (context.supportFragmentManager.findFragmentByTag("2") as? app.browse.CollectionBrowseFragment)?.takeIf { it.adapter === it.rowsAdapter && it.rowsAdapter.size() == 3 } }
        app.channel.until("the 'Pay to use' card (row 103, the third) in focus") {
            // Each try presses down once and then checks whether focus sits inside the third row's
            // view, so the loop stops at the first card reached in that row.
            press(context, KeyEvent.KEYCODE_DPAD_DOWN)
            focused(context)?.takeIf { page.rowsSupportFragment.findRowViewHolderByPosition(2)?.let { row -> views(row.view).contains(it) } == true }
        }
        press(context, KeyEvent.KEYCODE_DPAD_CENTER)
        // The card's click only records an intent, which the test resolves itself.
        val link = shadowOf(context).nextStartedActivity
        // resolveActivity finds the component that the link's intent filter leads to, and it must
        // be PaymentActivity.
        val target = context.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(PaymentActivity::class.java.name, target)
        // setClassName makes the intent explicit, so Robolectric builds the resolved activity with
        // the link's data.
        launched = Robolectric.buildActivity(PaymentActivity::class.java, link.setClassName(context, target)).setup()
        val activity = launched!!.get()
        // The link's calling source must reach the activity as APPS_PAYMENT_ROW.
        assertEquals(PaymentCallingSource.APPS_PAYMENT_ROW, activity.alternateCallingSource)
        val plans = app.channel.until("plans") { activity.supportFragmentManager.findFragmentByTag("ChooseProductFragment")?.view }
        // The first VerticalGridView holding two children is the plan grid with both plans laid
        // out.
        val grid = app.channel.until("plan cards") { viewsOf<androidx.leanback.widget.VerticalGridView>(plans).firstOrNull { it.childCount == 2 } }
        ShadowLooper.idleMainLooper()
        // Only shown TextViews count, so hidden labels can't satisfy the check, and the list
        // itself becomes the failure message.
        val texts = viewsOf<android.widget.TextView>(grid).filter { it.isShown }.map { it.text.toString() }
        assertTrue(texts.toString(), texts.any { it.contains("Movie Box yearly") })
        (0 until grid.childCount).forEach { assertOnScreen(grid.getChildAt(it)) }
        app.channel.until("the yearly plan in focus") {
            // Pressing down until the focused view contains a TextView with the yearly plan's
            // title reaches that plan, however many cards lie before it.
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
            focused(activity)?.takeIf { views(it).any { v -> v is android.widget.TextView && v.text == "Movie Box yearly" } }
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // The invoice counts only once its productOrder is set, that is, once the order has been
        // placed.
        val invoice = app.channel.until("the yearly plan's invoice") { (activity.supportFragmentManager.findFragmentByTag("InvoiceFragment") as? PaymentInvoiceFragment)?.takeIf { it.productOrder != null } }
        // The order's product id confirms the yearly plan was ordered, not whichever card came
        // first.
        assertEquals(302, invoice.productOrder!!.productInfo!!.id)
        // The title fills in after the order arrives, so it is polled before the on-screen check.
        app.channel.until("the invoice's title") { invoice.invoiceInfoLayoutBinding.invoiceInfoCardTitle.takeIf { it.text.startsWith("Movie Box yearly") } }
        assertOnScreen(invoice.invoiceInfoLayoutBinding.invoiceInfoCardTitle)
    }

    @Test
    fun kidProfileIsRefused() {
        // The kid profile type is set before launch, so the activity already sees it during setup.
        FeatureFlags.profileType = ProfileType.PROFILE_TYPE_KID.type
        launched = Robolectric.buildActivity(PaymentActivity::class.java, purchase()).setup()
        val activity = launched!!.get()
        // Idling lets the result fragment commit before shown() is read.
        shadowOf(Looper.getMainLooper()).idle()
        val result = activity.shown() as ShowResultFragment
        assertEquals(PurchaseStatus.FAILED, result.purchaseStatus)
    }

    @Test
    fun gatewayPurchaseShowsTheOrdersPayLink() {
        // The later putExtra replaces calling_source, and the product type, price, discount and
        // title extras are added on top of the base purchase intent.
        val gateway = purchase()
            .putExtra("calling_source", PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY)
            .putExtra("product_type", PaymentType.PAY_PER_VIEW.value)
            .putExtra("price", 50000)
            .putExtra("discount", 0)
            .putExtra("title_en", "Movie night")
        val methods = methodSelection(gateway)
        // Other methods opens CheckoutFragment in the same fragment manager as the method
        // selection.
        methods.binding.paymentMethodSelectionOtherMethodsButton.performClick()
        until("checkout") { methods.parentFragmentManager.findFragmentByTag("CheckoutFragment") != null }
        val checkout = methods.parentFragmentManager.findFragmentByTag("CheckoutFragment") as PaymentFragment
        // the stand-in's order is unpaid: the checkout shows its pay link
        assertTrue(checkout.checkoutArguments!!.order!!.payLink!!.startsWith("https://pay.example/pay/order-"))
    }

    @Test
    fun invoiceShowsThePayAndVoucherCardsWithTheAmounts() {
        val invoice = invoice()
        // The invoice lists exactly the pay card and the voucher card, in that order.
        assertEquals(listOf(ItemKind.HEADER, ItemKind.OTHER), invoice.mainAdapter.unmodifiableList<Any>())
        val card = invoice.invoiceInfoLayoutBinding
        assertTrue(card.invoiceInfoCardTitle.text.startsWith("Movie Box monthly"))
        // 130800 is the total for the default sku 301, formatted through product_number.
        assertEquals(invoice.getString(R.string.product_number, "130800"), card.invoiceInfoCardTotalAmount.text.toString())
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun invalidVoucherCodeShowsTheCodesError() {
        val invoice = invoice()
        // OTHER is the voucher card, and its click opens VoucherFragment as a dialog.
        invoice.card(ItemKind.OTHER).performClick()
        // Idling commits the dialog so that findFragmentByTag finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val voucher = invoice.parentFragmentManager.findFragmentByTag("VoucherFragment") as VoucherFragment
        val input = voucher.voucherInputContainerBinding
        // The server does not know this code, so its answer is an error.
        input.editText.setText("NOCODE")
        // the remote goes from the field down to Apply and presses it
        pressOn(voucher.requireDialog().window!!, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        // hasInputError turns true once the refused voucher answer comes back.
        until("voucher answer") { voucher.hasInputError }
        // On refusal, textView shows the voucher_not_valid string.
        assertEquals(invoice.getString(R.string.voucher_not_valid), input.textView.text.toString())
        assertApart(input.editText, input.textView, input.button)
    }
}
