/*
 * Checks that a fragment inflates its layout when started in a bare FragmentActivity, and that the
 * numeric resource id the code uses names the login_layout entry.
 */
package ir.zenvovel.store

import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.login.LoginLayoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application stands in for the app's own, so none of the app's startup runs before the
 * fragment is added.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BuildTest {
    @Test
    fun fragmentInflatesItsLayoutByNumericId() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LoginLayoutFragment()
        // commitNow attaches the fragment synchronously, so requireView() below already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(fragment.requireView() is FrameLayout)
        // The assertion ties the hard-coded id to its resource entry name, and it fails if
        // resource ids shift between builds.
        assertEquals("login_layout", activity.resources.getResourceEntryName(2131558476))
    }
}
