/*
 * Emits the repository's first channel sub-collections value into the LiveData scope, suspending
 * until it arrives.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun FetchSubCollections(
    flow: LiveDataScope<Any?>,
    channelViewModel: ChannelViewModel
) {
    flow.emit(
        channelViewModel.getChannelsSubCollectionsUseCase.repository.getChannelsSubCollections().first()
    )
}
