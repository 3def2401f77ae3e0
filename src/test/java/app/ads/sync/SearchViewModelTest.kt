package app.ads.sync

import androidx.lifecycle.viewModelScope
import app.channel.StandInServer
import app.channel.awaitItems
import app.model.App2
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** SearchViewModel as ProviderFactory cases 72, 73 and 5 build it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun searchFindsTheAppsWhoseNameHoldsTheText() {
        val vm = server.viewModel<SearchViewModel>()

        // The query is upper case, while the expected filter lowercases the names and looks for
        // "wave", so the search must ignore case.
        val found = vm.searchApps("WAVE").awaitItems(vm.viewModelScope).map { (it as App2).packageName }

        val expected = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .filter { it["name"].asString.lowercase().contains("wave") }
            .map { it["packageName"].asString }
        // Pins the data, so an empty filter cannot pass by matching an empty search.
        assertEquals(listOf("ir.example.radio"), expected)
        assertEquals(expected, found)
    }
}
