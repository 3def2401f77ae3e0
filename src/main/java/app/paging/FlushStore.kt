/*
 * Turns the channels v2 sub-collections request into a cold flow. The flow emits one UiState from
 * safeApiCall each time it is collected.
 */
package app.paging

import api.ChannelsV2Api
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Channels v2 repository: the sub-collections that make the channels home rows. */
class FlushStore(val api: ChannelsV2Api) {
    fun getChannelsSubCollections(): Flow<UiState> =
        flow { emit(safeApiCall { runAll(this@FlushStore) }) }
}
