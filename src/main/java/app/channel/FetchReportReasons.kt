/*
 * Emits the first list of channel report reasons from the repository into the LiveData scope.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun FetchReportReasons(
    flow: LiveDataScope<Any?>,
    channelViewModel: ChannelViewModel
) {
    flow.emit(
        channelViewModel.getChannelReportReason.repository.getChannelReportReasons().first()
    )
}
