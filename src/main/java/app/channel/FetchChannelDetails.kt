/*
 * Emits the first value of the repository's channel-details flow for channelId into the LiveData
 * scope.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun FetchChannelDetails(
    flow: LiveDataScope<Any?>,
    channelViewModel: ChannelViewModel,
    channelId: Int
) {
    flow.emit(
        channelViewModel.getChannelDetailsUseCase.repository.getChannelDetails(channelId).first()
    )
}
