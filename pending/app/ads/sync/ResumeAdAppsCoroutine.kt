package app.ads.sync

import androidx.leanback.widget.Q0_2
import androidx.leanback.widget.X_2
import app.channel.details.ChannelActionCallback
import events.AdapterEvents

/**
 * Observes the adapter with a callback bound to the fragment, the position and the presenter.
 */
suspend fun resumeAdApps(adAppAdapter: Q0_2, fragment: SearchFragment, position: Int, adAppPresenter: X_2) {
    // The callback is bound to this fragment, position and presenter, with a fixed argument of 3.
    AdapterEvents.observe(adAppAdapter, ChannelActionCallback(fragment, position, adAppPresenter, 3))
}
