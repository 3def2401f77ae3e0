/*
 * Reports channelId with a reason code through the repository and emits only the first response
 * into the LiveData scope.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun ReportChannelAction(
    flow: LiveDataScope<Any?>,
    channelViewModel: ChannelViewModel,
    channelId: Int,
    channelReportReason: Int
) {
    flow.emit(
        channelViewModel.reportChannelUseCase.repository.reportChannel(channelId, channelReportReason).first()
    )
}
