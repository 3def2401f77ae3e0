/*
 * Checks ChannelViewModel's fetches against the server's data file: sub-collections, paged
 * channels, a missing channel's fault code and an unreachable server. Each fetch runs inside a
 * liveData builder, and await pumps the main looper until the first non-null state, which is then
 * cast to the expected state type.
 */
package app.channel

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.home.ItemListResult
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.SuccessState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ChannelViewModel, built by the app's dependency graph as its screens get it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class ChannelViewModelTest {
    @get:Rule
    val server = StandInServer()

    private fun viewModel(): ChannelViewModel = server.viewModel()

    @Test
    fun subCollectionsComeFromTheServersDataFile() {
        val vm = viewModel()
        // await returns the first non-null emission, so that emission must already be the success
        // state for the cast to hold.
        val state = liveData<Any?> { FetchSubCollections(this, vm) }.await()

        val rows = ((state as SuccessState).data as ItemListResult).items!!
        val expected = server.data.getAsJsonArray("channelSubCollections").map { it.asJsonObject }
        assertEquals(expected.map { it["id"].asInt }, rows.map { it.id })
        assertEquals(expected.map { it["title"].asString }, rows.map { it.title })
        assertEquals(expected.map { it["type"].asInt }, rows.map { it.type })
    }

    @Test
    fun pagedChannelsAreTheSubCollectionsChannels() {
        val vm = viewModel()
        // awaitItems returns only what the first refresh loaded, so this compares sub-collection
        // 11's channels as far as one page holds them.
        val channels = vm.pagedChannels(11).awaitItems(vm.viewModelScope)

        val expected = server.data.getAsJsonArray("channels").map { it.asJsonObject }
            .filter { it["subCollection"].asInt == 11 }.map { it["id"].asInt }
        assertEquals(expected, channels.map { it.id })
    }

    @Test
    fun unknownChannelGivesTheServersFaultCode() {
        val vm = viewModel()
        val state = liveData<Any?> { FetchChannelDetails(this, vm, 999) }.await()

        // The server's 404 for the missing channel is carried through as the failure code.
        assertEquals(404, (state as FailureState).code)
    }

    @Test
    fun unreachableServerGivesANetworkError() {
        val vm = viewModel()
        // after stops the server before the fetch, so the request cannot connect. The rule calls
        // after once more at the end of the test.
        server.after()
        val state = liveData<Any?> { FetchSubCollections(this, vm) }.await()

        assertTrue(state is NetworkErrorState)
    }
}
