/*
 * Recomputes a MediatorLiveData's value from a view model's whole list of boolean flags each time
 * an observed source changes, and ignores the incoming value itself.
 */
package app.ads.sync

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import app.channel.ChannelViewModel

// Publishes whether every tracked flag currently holds true
internal class ResultsObserver(
    private val mediator: MediatorLiveData<Boolean>,
    private val target: ViewModel,
    private val index: Int
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Index 0 needs a SearchViewModel target, and any other index needs a ChannelViewModel.
        when (index) {
            0 -> {
                val results = (target as SearchViewModel).results
                // A null flag counts as not ready, and an empty list gives true.
                val ready = results.all { it.value == true }
                mediator.value = ready
            }

            else -> {
                val channels = (target as ChannelViewModel).channelsList
                val ready = channels.all { it.value == true }
                mediator.value = ready
            }
        }
    }
}
