/*
 * Wraps each channel request in a cold flow that runs it through safeApiCall and emits the one
 * resulting UiState. Nothing runs until the flow is collected, and each collection repeats the
 * request.
 */
package app.paging

import api.ChannelsApi
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Channel repository: each call emits the backend's answer as one UiState. */
class ItemRepository(val api: ChannelsApi) {
    fun getChannelDetails(channelId: Int): Flow<UiState> =
        flow { emit(safeApiCall { fetchIndexed(this@ItemRepository, channelId) }) }

    fun getChannelRate(channelId: Int): Flow<UiState> =
        flow { emit(safeApiCall { fetchIndexedSimple(this@ItemRepository, channelId) }) }

    /**
     * The rating is passed on as given; no range is checked here.
     */
    fun rateChannel(channelId: Int, rating: Int): Flow<UiState> =
        flow { emit(safeApiCall { fetchCount(this@ItemRepository, channelId, rating) }) }

    /**
     * reasonId is presumably one of the ids that getChannelReportReasons returns.
     */
    fun reportChannel(channelId: Int, reasonId: Int): Flow<UiState> =
        flow { emit(safeApiCall { fetchRange(this@ItemRepository, channelId, reasonId) }) }

    fun getChannelReportReasons(): Flow<UiState> =
        flow { emit(safeApiCall { fetchNoArgs(this@ItemRepository) }) }
}
