/*
 * Checks the signed-out store's rows and its update check against the collections and apps of the
 * server's data file. appNames turns a collection's app ids into app names, so the expected lists
 * come from the data file rather than being written out in the test.
 */
package app.channel

import androidx.lifecycle.viewModelScope
import app.model.AdItem
import app.collections2.FetchUpdateAppCollection
import app.state.SuccessState
import app.model.App2
import app.model.AppItem
import app.ads.model.AdApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import purchase.PurchaseQuery
import kotlinx.coroutines.runBlocking

/** The signed-out store (PublicStoreViewModel from the app's graph) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class PublicStoreViewModelTest {
    @get:Rule
    val server = StandInServer()

    private fun appNames(collectionId: Int): List<String> {
        // single fails if the id is missing or repeated, so a broken data file shows up here.
        val collection = server.data.getAsJsonArray("collections").map { it.asJsonObject }.single { it["id"].asInt == collectionId }
        val apps = server.data.getAsJsonArray("apps").map { it.asJsonObject }
        // Ids are compared as JsonElements, so an id written as a string in one array and as a
        // number in the other would not match.
        return collection.getAsJsonArray("apps").map { id -> apps.single { it["id"] == id }["name"].asString }
    }

    @Test
    fun rowsPageTheirCollectionsApps() {
        val vm = server.viewModel<PublicStoreViewModel>()
        // processSearchResults suspends; runBlocking waits for it, so the rows are in place before
        // apps is read.
        runBlocking { vm.processSearchResults(41) }

        val rows = vm.apps.value
        // Both rows are read only as far as their first page; the first AppItem and the single
        // AdItem are matched to collections 101 and 102.
        val apps = (rows.first { it is AppItem } as AppItem).apps.awaitItems(vm.viewModelScope)
        val ads = (rows.single { it is AdItem } as AdItem).apps.awaitItems(vm.viewModelScope)
        assertEquals(appNames(101), apps.map { (it as App2).name })
        assertEquals(appNames(102), ads.map { (it as AdApp).getApp()!!.name })
        assertEquals("Top apps", (apps.first() as App2).relatedCollectionName)
    }

    @Test
    fun updatesAreAskedWithoutSignIn() {
        val vm = server.viewModel<PublicStoreViewModel>()
        // One installed package at version code 0 is sent, and the answer must list exactly one
        // app, by name.
        val answer = vm.checkUpdates(PurchaseQuery(listOf(PurchaseQuery.InstalledApp("ir.example.paint", 0))), "update").await()
        val updates = ((answer as SuccessState).data as FetchUpdateAppCollection).appsList!!

        assertEquals(listOf("Kids Paint"), updates.map { it.name })
    }
}
