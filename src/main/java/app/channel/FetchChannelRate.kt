/*
 * Emits the first channel-rate value for channelId from the repository into the LiveData scope.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun FetchChannelRate(
    flow: LiveDataScope<Any?>,
    channelViewModel: ChannelViewModel,
    channelId: Int
) {
    flow.emit(
        channelViewModel.getChannelRateUseCase.repository.getChannelRate(channelId).first()
    )
}
