package updates

import android.content.Intent
import android.content.pm.PackageInfo
import app.channel.StandInServer
import app.collections2.AppDetails
import app.work.QueueCache
import auth.result.AuthCallingSource
import ir.zenvovel.store.R
import ir.zenvovel.store.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The updates tab (J6), as the main screen opens it for a caller that names the update screen. */
@RunWith(RobolectricTestRunner::class)
class UpdatesFragmentTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun listsTheInstalledAppThatTheServerHoldsANewerVersionOf() {
        QueueCache.instance = null
        install("ir.example.moviebox", 40) // the server holds 42
        install("ir.example.paint", 15) // the server holds 15
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("authentication_calling_source", AuthCallingSource.UPDATE_FRAGMENT)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        var listed = emptyList<String?>()
        val deadline = System.currentTimeMillis() + 10_000
        while (listed.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            val fragment = activity.supportFragmentManager.findFragmentById(R.id.collection_fragment) as UpdatesFragment?
            val available = fragment?.availableAdapter
            listed = (0 until (available?.size() ?: 0)).mapNotNull { (available!!.get(it) as? AppDetails)?.packageName }
            Thread.sleep(10)
        }
        assertEquals(listOf("ir.example.moviebox"), listed)
    }

    private fun install(packageName: String, versionCode: Int) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().also {
            it.packageName = packageName
            it.versionCode = versionCode
        })
    }
}
