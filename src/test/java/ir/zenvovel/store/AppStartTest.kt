package ir.zenvovel.store

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import ir.zenvovel.store.presentation.view.splash.SplashActivity
import ir.zenvovel.store.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import java.time.Duration

/** The program's start (J1) and its splash routing (J2), under the manifest's App. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartLeavesTheAutoUpdateWorkEnqueued() {
        val works = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("autoUpdate").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), works.map { it.state })
    }

    @Test
    fun splashOpensSignInFirstAndTheMainScreenOnceOnboardingWasSeen() {
        assertEquals(AuthenticationActivity::class.java.name, nextScreenAfterSplash())
        AppPreferences.defaultPreferences.value.edit().putBoolean("has_authentication_onboarding_seen", true).commit()
        assertEquals(MainActivity::class.java.name, nextScreenAfterSplash())
    }

    private fun nextScreenAfterSplash(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return shadowOf(splash).nextStartedActivity?.component?.className
    }
}
