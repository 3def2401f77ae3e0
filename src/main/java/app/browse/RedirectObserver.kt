/*
 * Passes each eventFlow emission, cast to RedirectState, to a new AuthRedirectHandler; a handler
 * still running is cancelled by the next event.
 */
package app.browse

import app.channel.RedirectState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class RedirectObserver(
    private val fragment: CollectionBrowseFragment
) {

    suspend fun observe(scope: CoroutineScope) {
        fragment.browseViewModel.eventFlow
            .collectLatest { state -> AuthRedirectHandler(fragment).handle(state as RedirectState) }
    }
}
