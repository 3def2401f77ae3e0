package ir.zenvovel.store.sso.presentation.view

import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.LinearButtonsBinding
import app.api.BaseUrl
import app.channel.StandInServer
import app.channel.assertApart
import ir.zenvovel.store.Start
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.SessionCache
import ir.zenvovel.store.payment.sdk.PaymentServiceTest
import android.content.pm.PackageInfo
import android.content.pm.Signature
import app.preferences.FeatureFlags
import app.sso.ui.ResultFragment
import ir.zenvovel.store.R
import org.junit.Assert.assertTrue

/** SSO for another app, started by the manifest's SsoActivity as the calling app would. */
@RunWith(RobolectricTestRunner::class)
class SsoActivityTest {
    @get:Rule val server = StandInServer()

    /** Signs a user in on the backend and keeps the session as the app does. */
    private fun signIn() {
        val connection = URL(System.getProperty(BaseUrl.PROPERTY) + "/store.example/api/v1/auth/verify/").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The phone number inside the pending key is the one the confirm test later expects back
        // as phone_number_key.
        connection.outputStream.use { it.write("""{"session_key": "pending-09120000000", "otp": "12345"}""".toByteArray()) }
        val answer = connection.inputStream.reader().readText()
        // Pulls session_key out of the raw JSON text; the pattern allows no space after the colon,
        // and !! fails the test if the answer has no such field.
        SessionCache.cachedSessionKey = Regex("\"session_key\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
        // profile_type is matched as bare digits, so only an unquoted integer value is read.
        FeatureFlags.profileType = Regex("\"profile_type\":(\\d+)").find(answer)!!.groupValues[1].toInt() // as sign-in keeps it
    }

    /** Starts SsoActivity as the caller does (startActivityForResult, its own package named) and runs it until a result screen shows. */
    private fun open(caller: String): Pair<SsoActivity, ResultFragment> {
        val context = RuntimeEnvironment.getApplication()
        // The class is named by string and resolved through the package manager, so the activity
        // that runs is the one the manifest declares, which asSubclass then requires to be an
        // SsoActivity.
        val intent = Intent().setClassName(context, SsoActivity::class.java.name).putExtra("package_name_key", caller)
        val type = Class.forName(context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(type.asSubclass(SsoActivity::class.java), intent)
        // The calling package is set on the shadow before setup, so it is already in place when
        // the activity is created.
        shadowOf(controller.get()).setCallingPackage(caller)
        val activity = controller.setup().get()
        // Polls for up to 10 seconds, advancing the main looper 50 ms at a time and sleeping 20 ms
        // so work on other threads can post back; if the container stays empty, the cast below
        // throws and fails the test.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ResultFragment
    }

    @Test
    fun aRegisteredCallerGetsTheConfirmDialogWhoseConfirmReturnsThePhoneNumberAndSignatureKey() {
        Start.createProviders()
        signIn()
        // Installs the caller's package with its certificate, so the activity can read the calling
        // app's signature from the package manager.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().also {
            it.packageName = PaymentServiceTest.CLIENT
            it.signatures = arrayOf(Signature(PaymentServiceTest.CERT))
        })
        val (activity, dialog) = open(PaymentServiceTest.CLIENT)
        // The dialog's view is a LinearButtonsBinding layout; button is the confirm button and
        // button2 the other one.
        val screen = DataBindingUtil.getBinding<LinearButtonsBinding>(dialog.requireView())!!
        val confirm = screen.button
        // the app, the title, the text and both buttons, each on screen, none over another
        assertApart(screen.textView, screen.textView3, screen.textView2, confirm, screen.button2)

        confirm.performClick()

        // 123 is the result code the activity sets on both paths, confirmed and not found alike.
        assertEquals(123, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals(0, result.getIntExtra("status_arg_key", -1))
        assertEquals("09120000000", result.getStringExtra("phone_number_key"))
        // the backend's user key for this caller, not the session
        assertTrue(result.getStringExtra("signature_key")!!.run { isNotEmpty() && this != SessionCache.cachedSessionKey })
    }

    @Test
    fun anAppTheBackendDoesNotKnowGetsPackageNameNotFound() {
        Start.createProviders()
        signIn()
        // This package is never installed here and is not a registered caller.
        val (activity, resultScreen) = open("ir.example.unknown")
        DataBindingUtil.getBinding<LinearButtonsBinding>(resultScreen.requireView())!!.button.performClick()

        assertEquals(123, shadowOf(activity).resultCode)
        // Status 4 is the package-name-not-found status this test names.
        assertEquals(4, shadowOf(activity).resultIntent.getIntExtra("status_arg_key", -1))
    }
}
