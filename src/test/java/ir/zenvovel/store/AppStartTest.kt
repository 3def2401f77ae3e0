/*
 * Checks the app's start under the manifest's App. The auto-update work must be enqueued, and an
 * install queued in App.listeners must start once MainActivity resumes. The splash screen must
 * show the store's name and then open sign-in or the main screen, depending on the onboarding
 * preference. Static lists and preferences outlive single tests, so the tests clear them first.
 */
package ir.zenvovel.store

import android.content.Intent
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity
import ir.zenvovel.store.presentation.view.splash.SplashActivity
import ir.zenvovel.store.ui.activities.MainActivity
import java.time.Duration
import preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The program's start, under the manifest's App. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartLeavesTheAutoUpdateWorkEnqueued() {
        // The unique work named autoUpdate must have exactly one entry, still ENQUEUED.
        val works = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("autoUpdate").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), works.map { it.state })
    }

    @Test
    fun anInstallQueuedWhileInTheBackgroundStartsOnceTheAppIsResumed() {
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from outside an activity context.
        val install = Intent(Intent.ACTION_VIEW, Uri.parse("file:///data/app.apk")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        App.listeners.clear() // other tests' installs outlive them
        // The queued entry wraps the install under EXTRA_INTENT, the same shape the queue test
        // reads back.
        App.listeners.add(Intent().putExtra(Intent.EXTRA_INTENT, install))
        Start.createProviders() // the process lifecycle starts from the manifest's startup provider

        // setup resumes MainActivity, which is when the queued install must start.
        Robolectric.buildActivity(MainActivity::class.java).setup()

        assertTrue(App.initialized)
        // generateSequence stops at the first null, so this drains every recorded activity start.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.map { it.data }.toList()
        assertTrue(install.data in started) // other tests' queued downloads may start installs too
    }

    @Test
    fun theSplashOpensSignInOnFirstRunAndTheMainScreenOnceOnboardingWasSeen() {
        // Each call builds a new splash and checks that its name label fits on the screen. It then
        // advances the clock by 100 ms and returns the class the splash started, or null.
        fun next(): String? {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val screen = splash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
            val name = screen.getChildAt(0) as TextView // the splash's own layout: the store's name
            assertEquals(splash.getString(R.string.app_name), name.text.toString())
            assertTrue(name.isShown && name.width > 0 && name.height > 0 && name.right <= screen.width && name.bottom <= screen.height)
            // Only 100 ms pass on the main looper, so the splash must start its next screen within
            // that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            return shadowOf(splash).nextStartedActivity?.component?.className
        }
        AppPreferences.defaultPreferences.value.edit().clear().commit() // the preferences outlive a test
        assertEquals(AuthenticationActivity::class.java.name, next())

        // With the onboarding flag set, the same splash must open MainActivity instead.
        AppPreferences.defaultPreferences.value.edit().putBoolean("has_authentication_onboarding_seen", true).commit()
        assertEquals(MainActivity::class.java.name, next())
    }
}
