/*
 * Checks that StoreViewModel's app details request returns the data file's app for one installed
 * package, with the same id and name as the app's JSON entry.
 */
package app.channel

import app.collections2.FetchUpdateAppCollection
import app.state.SuccessState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import purchase.PurchaseQuery

/** StoreViewModel as ProviderFactory case 7 builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StoreViewModelTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun appDetailsAreTheAppTheServerHolds() {
        val vm = server.viewModel<StoreViewModel>()

        // The query names one installed package at version code 0, and the answer arrives as an
        // update collection through await.
        val state = vm.getAppDetails(PurchaseQuery(listOf(PurchaseQuery.InstalledApp("ir.example.paint", 0))), "app_detail").await()

        // single() fails unless the answer holds exactly one app.
        val app = ((state as SuccessState).data as FetchUpdateAppCollection).appsList!!.single()
        val paint = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .single { it["packageName"].asString == "ir.example.paint" }
        assertEquals(paint["id"].asInt, app.appId)
        assertEquals(paint["name"].asString, app.name)
    }
}
