/*
 * Drives AuthenticationActivity under Robolectric the way a TV remote would. It sends key events
 * to the focused view and checks at each step where the focus goes and that views sit inside the
 * window. The @Before step wipes the stored preferences and the cached session key, so every test
 * starts signed out with the onboarding unseen. signIn walks through onboarding, phone entry and
 * code entry, and returns the activity and the code fragment; the tests then check the screen that
 * follows, the stored key, the error state or the return to payment. waitFor and explicit looper
 * idling make the server rule's answers and posted tasks finish before each assertion.
 */
package ir.zenvovel.store.presentation.view.authentication

import android.content.Intent
import app.login.AuthOnboardingFragment
import app.login.PhoneLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import android.view.View
import app.api.BaseUrl
import app.channel.StandInServer
import app.installer.SingletonComponent
import app.login.OtpVerificationFragment
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import ir.zenvovel.store.presentation.view.splash.SplashActivity
import ir.zenvovel.store.ui.activities.MainActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import org.robolectric.shadows.ShadowToast

/** Sign-in: AuthenticationActivity opens the onboarding once, then the phone login. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {
    @get:Rule
    val server = StandInServer()

    /**
     * Runs before every test and resets both the preference stores and the in-memory cached key.
     * Clearing only the files would still leave SessionCache holding the previous test's key.
     * commit() writes synchronously, so the clears are done before any activity reads them.
     */
    @Before
    fun onboardingNotSeen() {
        ir.zenvovel.store.Start.createProviders()
        // The first-run state lives here: firstRunShowsTheOnboardingAndMarksItSeen relies on this
        // clear to see the onboarding again.
        app.session.AppPreferences.preferences.value.edit().clear().commit()
        RuntimeEnvironment.getApplication().getSharedPreferences("session_shared_prefs", 0).edit().clear().commit()
        prefs.SessionCache.cachedSessionKey = null
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false) // a TV's window: driven by the remote, never in touch mode
    }

    /**
     * Polls for up to 10 s of wall-clock time. Each round drains the main looper and then asks
     * found; the first non-null result is returned and null means keep waiting. The 10 ms sleep
     * gives background threads, such as network calls, time to post their results. Callers wait on
     * a boolean by turning false into null with takeIf.
     */
    private fun <T> waitFor(found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** A remote's key: pressed and released on the focused view. */
    private fun AuthenticationActivity.press(key: Int) {
        // Both DOWN and UP are sent because a view performs its click for the centre key on key
        // up. The looper is idled afterwards so focus changes land before the next key.
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Typed with the remote's number keys into the focused field. */
    private fun AuthenticationActivity.type(digits: String) = digits.forEach { press(KeyEvent.KEYCODE_0 + (it - '0')) }

    /** On screen: shown, with a size, inside the window. */
    private fun assertOnScreen(view: View) {
        // The view must be shown, have a nonzero size and lie wholly inside the root view. For
        // example, x = 900 with width 100 in a 960-wide root fails, because 900 + 100 = 1000 is
        // more than 960.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        assertTrue(view.isShown && view.width > 0 && view.height > 0)
        assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + view.width <= view.rootView.width && at[1] + view.height <= view.rootView.height)
    }

    /** From the first start: onboarding (unless the caller skips it), login, the phone number typed and sent, then the code typed and sent, all with the remote's keys. */
    private fun signIn(code: String, intent: Intent = Intent()): Pair<AuthenticationActivity, OtpVerificationFragment> {
        // Only the target class is forced, so the extras of a caller's intent (from splash or
        // payment) reach the activity unchanged.
        intent.setClass(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With the calling-source extra present, the onboarding is skipped and the phone login
        // must already fill the container; this extra alone chooses the branch.
        if (intent.hasExtra("authentication_calling_source")) assertTrue(activity.supportFragmentManager.findFragmentById(2131361943) is PhoneLoginFragment)
        else {
            assertTrue(activity.findViewById<View>(R.id.primary_label)!!.isFocused) // the onboarding's login
            activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        }
        // The onboarding's click replaces the container's fragment asynchronously, so the test
        // polls until the phone login is there.
        val login = waitFor { activity.supportFragmentManager.findFragmentById(2131361943) as? PhoneLoginFragment }
        val phone = login.binding!!.inputField
        assertOnScreen(phone)
        assertTrue(phone.isFocused)
        activity.type("09123456789")
        assertEquals("09123456789", phone.text.toString())
        assertTrue(login.binding!!.submitButton.isFocused) // the whole number moves the focus to the button
        assertOnScreen(login.binding!!.submitButton)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The fragment is found by type rather than by container, and only once its view exists,
        // because binding is read right after.
        val otp = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<OtpVerificationFragment>().firstOrNull()?.takeIf { it.view != null } }
        assertOnScreen(otp.binding!!.otpInput)
        // The subtitle must echo the entered number, preceded by a space.
        assertTrue(otp.binding!!.subtitleText.text.contains(" 09123456789"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the phone step's keyboard task, posted for 100 ms later, has run
        assertTrue(otp.binding!!.otpInput.otpChildEditText!!.isFocused)
        // After the full code, the focus must have moved to the submit button, as it did on the
        // phone step.
        activity.type(code)
        assertTrue(otp.binding!!.submitButton.isFocused)
        activity.press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Returns right after sending the code without waiting for the verification result;
        // callers wait for finishing or for the error themselves.
        return activity to otp
    }

    @Test
    fun aFullSignInStoresTheSessionKeyThatTheNextBackendCallSends() {
        // Starting from the splash screen means the authentication intent under test is the one
        // the splash actually launches.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val (activity, _) = signIn("12345", shadowOf(splash).nextStartedActivity)
        // takeIf turns a false isFinishing into null, so waitFor keeps polling until the activity
        // finishes.
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // The app's own OkHttp client from the singleton component is used, so whatever it adds to
        // requests is included. response.request() is the request that went to the network, with
        // those headers attached.
        val graph = (RuntimeEnvironment.getApplication() as App).generatedComponent() as SingletonComponent
        val client = graph.httpClient.get() as OkHttpClient
        val sent = client.newCall(Request.Builder().url(BaseUrl.resolve("https://store.example/api/v1/apps/search/?q=a")).build()).execute().use { it.request() }
        // the stand-in's session key for 9123456789 (stubs/server: "session-" and the number's hash)
        assertEquals("session-" + Integer.toHexString("9123456789".hashCode()), sent.header("session-key"))
    }

    @Test
    fun aWrongCodeShowsTheCodesErrorAndStaysSignedOut() {
        // The test expects the server rule to reject this code, since it differs from the code the
        // first test signs in with.
        val (activity, otp) = signIn("54321")
        // The fragment's root layout turning GONE is what this test waits on before checking the
        // error.
        waitFor { otp.binding!!.rootLayout.visibility.takeIf { it == View.GONE } }
        assertOnScreen(otp.binding!!.errorText)
        assertEquals(otp.getString(R.string.otp_wrong_code), otp.binding!!.errorText.text.toString())
        assertTrue(otp.binding!!.otpInput.hasError)
        assertFalse(activity.isFinishing)
        // No session key may have been stored after the rejected code.
        assertEquals(null, app.preferences.FeatureFlags.getSessionKey())
    }

    @Test
    fun skippingTheOnboardingOpensTheMainScreenAndTheNextStartGoesThereToo() {
        // Without the calling-source extra, the activity opens on the onboarding.
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.time_text)!!.performClick() // the onboarding's skip
        // Finishing is checked right after the click with no idling, so the skip must finish the
        // activity synchronously.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        // A fresh splash start afterwards must also go to the main screen, which shows the skip
        // was stored.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
    }

    /**
     * Builds a fresh activity for each call and returns whatever sits in the container after
     * idling, so repeated calls show what each new start chooses.
     */
    private fun shown(intent: Intent = Intent()): Any? {
        intent.setClass(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(2131361943)
    }

    @Test
    fun firstRunShowsTheOnboardingAndMarksItSeen() {
        // The first start shows the onboarding and records it as seen; the second start therefore
        // lands directly on the phone login.
        assertTrue(shown() is AuthOnboardingFragment)
        assertTrue(shown() is PhoneLoginFragment)
    }

    @Test
    fun aSignedOutPurchaseSkipsTheOnboardingAndReturnsToThePaymentOnceSignedIn() {
        // A purchase started while signed out; app_name is the marker that must come back after
        // sign-in.
        val purchase = Intent().putExtra("app_name", "Calendar")
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, purchase).setup().get()
        // Started intents are drained until one names a component, because intents queued earlier
        // may come first.
        val login = generateSequence { shadowOf(payment).nextStartedActivity }.first { it.component != null } // other tests' queued installs may start first
        assertEquals(AuthenticationActivity::class.java.name, login.component?.className)

        // signIn takes the phone-login branch only if the payment's intent carries the
        // calling-source extra.
        val (activity, _) = signIn("12345", login)
        waitFor { activity.isFinishing.takeIf { it } }
        val resumed = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, resumed.component?.className)
        // The original purchase intent comes back nested as the payment_intent Parcelable, with
        // its extra intact.
        assertEquals("Calendar", resumed.getParcelableExtra<Intent>("payment_intent")?.getStringExtra("app_name"))
    }

    @Test
    fun aMalformedNumberShowsTheCodesErrorAndSendsNothing() {
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.primary_label)!!.performClick()
        val login = waitFor { activity.supportFragmentManager.findFragmentById(2131361943) as? PhoneLoginFragment }
        // The number starts 08 rather than 09; setText and performClick skip the remote, since
        // only validation is tested here.
        login.binding!!.inputField.setText("08123456789")
        login.binding!!.submitButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(login.getString(2131820896), login.binding!!.messageText.text.toString())
        // No code screen may appear, which shows nothing was sent.
        assertTrue(activity.supportFragmentManager.fragments.none { it is OtpVerificationFragment })
    }

    @Test
    fun aSignInRefusedAsTooManyRequestsShowsHowLongToWait() {
        // Port 0 lets the system pick a free loopback port; the server answers every path with a
        // 429 and a JSON body.
        val refusing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        refusing.createContext("/") {
            val body = """{"status_code": 429, "result": "Try again in 90 seconds"}""".toByteArray()
            it.sendResponseHeaders(429, body.size.toLong())
            it.responseBody.use { out -> out.write(body) }
        }
        refusing.start()
        // BaseUrl reads this system property, so the app's calls go to the refusing server.
        System.setProperty(BaseUrl.PROPERTY, "http://localhost:" + refusing.address.port)
        try {
            val activity = Robolectric.buildActivity(AuthenticationActivity::class.java).setup().get()
            activity.findViewById<View>(R.id.primary_label)!!.performClick()
            val login = waitFor { activity.supportFragmentManager.findFragmentById(2131361943) as? PhoneLoginFragment }
            login.binding!!.inputField.setText("09123456789")
            login.binding!!.submitButton.performClick()
            // 90 seconds are shown rounded up to whole minutes
            assertEquals(login.getString(2131821091, "2 " + login.getString(2131820893)), waitFor { ShadowToast.getTextOfLatestToast() })
        } finally {
            // stop(0) shuts the server down without waiting for open exchanges.
            refusing.stop(0)
        }
    }
}
