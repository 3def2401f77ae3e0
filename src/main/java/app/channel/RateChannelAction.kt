/*
 * Sends a rating for channelId through the repository and emits the first response into the
 * LiveData scope.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun RateChannelAction(
    flow: LiveDataScope<Any?>,
    channelViewModel: ChannelViewModel,
    channelId: Int,
    rating: Int
) {
    flow.emit(
        channelViewModel.rateChannelUseCase.repository.rateChannel(channelId, rating).first()
    )
}
