/*
 * Calls reportChannel on the repository that the view model's use case holds, then emits only the
 * flow's first value into the LiveData scope; later values are never collected.
 */
package viewmodels

import androidx.lifecycle.LiveDataScope
import app.channel.ChannelViewModel
import kotlinx.coroutines.flow.first

/**
 * Reports the channel for the chosen reason (MultiTypeCallback's channel report click): emits the
 * first UiState of the report request. If the flow ends empty, first() throws.
 */
suspend fun ChannelCommand(
    flow: LiveDataScope<Any?>,
    channelViewModel: ChannelViewModel,
    channelId: Int,
    reasonId: Int
) {
    flow.emit(channelViewModel.reportChannelUseCase.repository.reportChannel(channelId, reasonId).first())
}
