package ir.zenvovel.store.sso.presentation.view

import android.content.Intent
import android.os.Looper
import androidx.databinding.DataBindingUtil
import app.databinding.LinearButtonsBinding
import app.api.BaseUrl
import app.channel.StandInServer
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

/** SSO for another app (J15), started by the manifest's SsoActivity as the calling app would. */
@RunWith(RobolectricTestRunner::class)
class SsoActivityTest {
    @get:Rule val server = StandInServer()

    /** Signs a user in on the backend and keeps the session as the app does. */
    private fun signIn() {
        val connection = URL(System.getProperty(BaseUrl.PROPERTY) + "/store.example/api/v1/auth/verify/").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("""{"session_key": "pending-09120000000", "otp": "12345"}""".toByteArray()) }
        SessionCache.cachedSessionKey = Regex("\"session_key\":\"([^\"]+)\"").find(connection.inputStream.reader().readText())!!.groupValues[1]
    }

    @Test
    fun anAppTheBackendDoesNotKnowGetsPackageNameNotFound() {
        Start.createProviders()
        signIn()
        val caller = "ir.example.unknown"
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(context, SsoActivity::class.java.name).putExtra("package_name_key", caller)
        val type = Class.forName(context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val controller = Robolectric.buildActivity(type.asSubclass(SsoActivity::class.java), intent)
        shadowOf(controller.get()).setCallingPackage(caller)
        val activity = controller.setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentByTag("SsoResultFragment") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        activity.supportFragmentManager.findFragmentByTag("SsoResultFragment")!!.requireView()
            .let { DataBindingUtil.getBinding<LinearButtonsBinding>(it)!!.button.performClick() }

        assertEquals(123, shadowOf(activity).resultCode)
        assertEquals(4, shadowOf(activity).resultIntent.getIntExtra("status_arg_key", -1))
    }
}
