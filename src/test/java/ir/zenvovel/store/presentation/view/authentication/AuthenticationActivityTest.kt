package ir.zenvovel.store.presentation.view.authentication

import android.content.Intent
import app.login.AuthOnboardingFragment
import app.login.PhoneLoginFragment
import auth.result.AuthCallingSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Sign-in (J3): AuthenticationActivity opens the onboarding once, then the phone login. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationActivityTest {
    @Before
    fun onboardingNotSeen() {
        ir.zenvovel.store.Start.createProviders()
        app.session.AppPreferences.preferences.value.edit().clear().commit()
    }

    private fun shown(intent: Intent = Intent()): Any? {
        intent.setClass(RuntimeEnvironment.getApplication(), AuthenticationActivity::class.java)
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(2131361943)
    }

    @Test
    fun firstRunShowsTheOnboardingAndMarksItSeen() {
        assertTrue(shown() is AuthOnboardingFragment)
        assertTrue(shown() is PhoneLoginFragment)
    }

    @Test
    fun excludedCallerGoesStraightToThePhoneLogin() {
        val payment = Intent().putExtra("authentication_calling_source", AuthCallingSource.PAYMENT)
        val fragment = shown(Intent().putExtra("payment_intent", payment)) as PhoneLoginFragment
        assertEquals(2131820847, fragment.requireArguments().getInt("login_title"))
    }
}
