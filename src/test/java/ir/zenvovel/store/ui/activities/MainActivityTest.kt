package ir.zenvovel.store.ui.activities

import androidx.lifecycle.ViewModelProvider
import app.channel.StoreViewModel
import ir.zenvovel.store.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen (J4), as the splash opens it. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun mainActivityHoldsTheTabContainerAndGetsViewModelsFromTheAppGraph() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById(R.id.collection_fragment))
        assertNotNull(ViewModelProvider(activity)[StoreViewModel::class.java])
    }
}
