/*
 * Walks PaymentActivationActivity through credit activation under Robolectric, starting as the
 * invoice launches it, by pressing remote keys and waiting on fragments: onboarding, the SMS code,
 * the national code, the terms and the result. Each test signs in through activation(), which sets
 * SessionCache's key from a phone string and keeps the controller in launched so close() can tear
 * it down and clear the key. The payment preferences are wiped before every test, and tests that
 * should skip the onboarding write its "invoice" flag before launching. step() and until() poll
 * until a fragment has a view, because each screen arrives after the call that asks for it.
 */
package ir.zenvovel.store.presentation.view.payment

import app.channel.until
import app.channel.focused
import app.channel.press
import android.view.KeyEvent
import android.content.Intent
import android.view.View
import app.channel.StandInServer
import app.payment.ShowResultFragment
import app.payment.activation.CreditActivationFragment
import app.payment.activation.OtpVerificationFragment
import app.payment.activation.TermsPageFragment
import androidx.fragment.app.Fragment
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import onboarding.OnboardingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import prefs.SessionCache
import org.robolectric.Shadows.shadowOf
import server.StoreServer

/** Credit-service activation: PaymentActivationActivity as the invoice opens it. */
@RunWith(RobolectricTestRunner::class)
class PaymentActivationActivityTest {
    /**
     * The StandInServer rule answers the app's requests in each test, and its data JSON is what
     * assertions such as the credit amount compare against.
     */
    @get:Rule
    val server = StandInServer()

    /**
     * Kept so close() can destroy the activity; it stays null if a test never launched one.
     */
    private var launched: ActivityController<PaymentActivationActivity>? = null

    @Before
    fun nothingSeen() {
        // Emptying the payment preferences makes every test start with the onboarding unseen;
        // without it, a flag written by nationalCode() or the SMS test would carry into the next
        // test.
        RuntimeEnvironment.getApplication().getSharedPreferences("payment_shared_preferences", 0).edit().clear().commit()
    }

    @After
    fun close() {
        // The ?. chain does nothing when no activity was launched, and the calls follow the
        // lifecycle order pause, stop, destroy.
        launched?.pause()?.stop()?.destroy()
        // The session key is a static cache, so without this it would carry over into the next
        // test.
        SessionCache.cachedSessionKey = null
    }

    /** Signed in as [phone] (the session key the stand-in's sign-in gives it), activation opened from the invoice. */
    private fun activation(phone: String): PaymentActivationActivity {
        // String.hashCode is deterministic, so the same phone always gives the same key, in this
        // file and in the subscriptions test.
        SessionCache.cachedSessionKey = "session-" + Integer.toHexString(phone.hashCode())
        // The "invoice" calling source is the same word the tests write as the onboarding flag in
        // the payment preferences.
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentActivationActivity::class.java)
            .putExtra("onboardingCallingSource", "invoice")
        // setup() takes the activity through create, start, postCreate and resume, so its first
        // fragment is being attached when this returns.
        launched = Robolectric.buildActivity(PaymentActivationActivity::class.java, intent).setup()
        return launched!!.get()
    }

    /**
     * Polls until a fragment of type T is attached and has a view, skipping ones not yet inflated;
     * the wait is named after T's simple name so a timeout says which step never showed.
     */
    private inline fun <reified T : Fragment> PaymentActivationActivity.step(): T =
        until(T::class.java.simpleName) { supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null } }

    @Test
    fun noCreditYetStartsWithTheOnboardingThenTheCodeSentBySms() {
        val activity = activation("9123456789")
        activity.step<OnboardingFragment>()
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN) // to its NEXT
        repeat(3) { press(activity, KeyEvent.KEYCODE_DPAD_CENTER) } // the last screen marks the onboarding seen and recreates the activity
        // After recreation the first instance is gone, so the test reads the controller's current
        // activity instead of reusing activity.
        val recreated = launched!!.get()
        // With the onboarding now marked seen, the recreated activity opens on the SMS code step.
        recreated.step<OtpVerificationFragment>()
    }

    @Test
    fun anEnabledCreditGoesOnToCheckoutWithItsFigures() {
        // setPaid(true) makes the activation find an enabled credit, so it skips its own steps.
        StoreServer.setPaid(true)
        val activity = activation("9123456789")
        // generateSequence drains the started-activity queue until it yields null, and firstOrNull
        // keeps the intent aimed at PaymentActivity; until repeats the drain while nothing
        // matches, so other started activities are passed over.
        val checkout = until("checkout") { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == PaymentActivity::class.java.name } }
        // The -1 default makes a missing extra fail the comparison instead of passing as 0.
        assertEquals(server.data.getAsJsonObject("credit").get("credit_amount").asInt, checkout.getIntExtra("credit_amount_key", -1))
        // Handing over to checkout also finishes the activation.
        assertTrue(activity.isFinishing)
    }

    /** 9350000000 has verified the code sent by SMS; the national code comes next. */
    private fun nationalCode(code: String): CreditActivationFragment {
        // Writing "invoice" as true marks the onboarding seen, so the activity opens past it.
        RuntimeEnvironment.getApplication().getSharedPreferences("payment_shared_preferences", 0).edit().putBoolean("invoice", true).commit()
        val step = activation("9350000000").step<CreditActivationFragment>()
        ShadowLooper.idleMainLooper() // the step shown, its field focused as the user types
        // The text is set directly and submit is clicked, so these tests check validation without
        // going through the remote's focus path.
        step.binding!!.inputField.setText(code)
        step.binding!!.submitButton.performClick()
        return step
    }

    @Test
    fun aNationalCodeWithAWrongCheckDigitShowsTheCodesErrorAndSendsNothing() {
        // 0012345678 differs from the next test's 0012345679 only in its last digit.
        val step = nationalCode("0012345678")
        assertEquals(View.VISIBLE, step.binding!!.messageText.visibility)
        // The expected text is resolved by the fragment itself, so the comparison holds in any
        // locale.
        assertEquals(step.getString(2131820938), step.binding!!.messageText.text.toString())
        // No ShowResultFragment among the parent's fragments shows the code was refused before any
        // answer could open a result.
        assertTrue(step.parentFragmentManager.fragments.none { it is ShowResultFragment })
    }

    @Test
    fun aNationalCodeNotOfThePhoneNumbersOwnerShowsTheMismatch() {
        val step = nationalCode("0012345679")
        // A well-formed code reaches the backend, and its mismatch answer comes back as a result
        // fragment, which until waits for.
        val result = until("result") { step.parentFragmentManager.fragments.filterIsInstance<ShowResultFragment>().firstOrNull() }
        // The result's title arrives as a fragment argument, so it is read from the arguments
        // rather than from a view.
        assertEquals(step.getString(2131820894), result.requireArguments().getCharSequence("title").toString())
    }

    /** On screen: shown, with a size, inside the window. */
    private fun assertOnScreen(view: View) {
        // getLocationInWindow fills at with the x and then the y of the view's top-left corner, in
        // window coordinates.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        // isShown needs the view and all its ancestors visible, and a zero width or height means
        // the view was never laid out.
        assertTrue(view.isShown && view.width > 0 && view.height > 0)
        // Every edge must fall within the root view, so a view lying partly outside the window
        // fails.
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= view.rootView.width && at[1] + view.height <= view.rootView.height)
    }

    /** Types [digits] by the remote's keys. */
    private fun PaymentActivationActivity.type(digits: String) = press(this, *digits.map { KeyEvent.KEYCODE_0 + (it - '0') }.toIntArray())

    /** The code sent by SMS typed and sent by the remote; the launcher's PIN screen, which it opens, answers RESULT_OK. */
    private fun PaymentActivationActivity.smsCode(otp: OtpVerificationFragment) {
        // Idling first lets the step lay out and take focus before its input is checked.
        ShadowLooper.idleMainLooper()
        assertOnScreen(otp.binding!!.otpInput)
        type("12345") // the last digit moves the focus to the submit button
        // The submit button must hold focus so that the centre key pressed next submits the code.
        assertEquals(otp.binding!!.submitButton, focused(this))
        assertOnScreen(otp.binding!!.submitButton)
        press(this, KeyEvent.KEYCODE_DPAD_CENTER)
        // nextStartedActivityForResult records the launch that submit makes; until polls because
        // the launch follows the submit asynchronously.
        val pin = until("the PIN screen") { shadowOf(this).nextStartedActivityForResult }
        // The PIN screen belongs to another package, so the test only checks where the intent goes
        // and never starts it.
        assertEquals("ir.zenvovel.launcher", pin.intent.component?.packageName)
        // receiveResult delivers RESULT_OK as if the PIN had been entered, which lets the flow
        // move on.
        shadowOf(this).receiveResult(pin.intent, android.app.Activity.RESULT_OK, Intent())
    }

    @Test
    fun theCodeSentBySmsGoesOnToTheNationalCodeTheTermsAndTheResult() {
        // The onboarding is marked seen, so the flow begins with the SMS code.
        RuntimeEnvironment.getApplication().getSharedPreferences("payment_shared_preferences", 0).edit().putBoolean("invoice", true).commit()
        val activity = activation("9123456789")
        val otp = activity.step<OtpVerificationFragment>()
        ShadowLooper.idleMainLooper()
        // The subtitle starts with the formatted listener text, which carries the phone with a
        // leading zero, followed by a space; startsWith allows any text after it.
        assertTrue(otp.binding!!.subtitleText.text.startsWith(otp.getString(R.string.subtile_description_listener, "09123456789") + " "))
        activity.smsCode(otp)

        val national = activity.step<CreditActivationFragment>()
        ShadowLooper.idleMainLooper()
        assertOnScreen(national.binding!!.inputField)
        activity.type("0012345678") // a wrong check digit: refused with its message
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // The refusal must be laid out on screen, not just set on messageText.
        assertOnScreen(national.binding!!.messageText)
        assertEquals(national.getString(2131820938), national.binding!!.messageText.text.toString())
        press(activity, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DEL) // back to the field, the last digit off
        activity.type("9") // the catalogue's code
        // With the last digit replaced, the field holds 0012345679, and the centre key submits it.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)

        val terms = activity.step<TermsPageFragment>()
        // The terms text loads after the fragment shows, so the wait holds until the title is
        // non-empty before checking its position.
        until("the terms text") { terms.binding!!.titleView.text.takeIf { it.isNotEmpty() } }
        assertOnScreen(terms.binding!!.titleView)
        assertOnScreen(terms.binding!!.backButton)
        // Focus starts on backButton, and the centre key on it is what accepts the terms.
        assertEquals(terms.binding!!.backButton, focused(activity))
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER) // accepts the terms

        // The identity check !== otp excludes the first code step, which may still sit in the
        // manager; only a new one with a view counts.
        val last = until("the code step after the terms") { activity.supportFragmentManager.fragments.filterIsInstance<OtpVerificationFragment>().firstOrNull { it !== otp && it.view != null } }
        // The second code step is answered the same way, including the PIN result, before the
        // result shows.
        activity.smsCode(last)
        val result = activity.step<ShowResultFragment>()
        assertOnScreen(result.binding!!.textView)
    }
}
