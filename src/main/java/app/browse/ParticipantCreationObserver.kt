/*
 * The coroutine body picks one of two row flows by sign-in state and hands each emitted list to
 * ItemsProcessor, along with the launch's scope.
 */
package app.browse

import app.preferences.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * Launched by CollectionBrowseFragment.setupPresenters on the view's scope: collects the loaded
 * rows (the signed-in store's uiState, else the public store's apps) and builds each new list
 * with ItemsProcessor; a newer list cancels the build of the previous one. completion is the
 * launch's own continuation, so none is kept here.
 */
class ParticipantCreationObserver(
    val fragment: CollectionBrowseFragment,
    completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sign-in state is read once at the start; a later change does not switch this
        // collection to the other flow.
        val rows = if (FeatureFlags.isLoggedIn()) fragment.authViewModel.uiState else fragment.browseViewModel.apps
        // ItemsProcessor gets the launch's scope, so whatever it starts there ends with this
        // collection's scope.
        rows.collectLatest { items -> ItemsProcessor(fragment, scope).process(items) }
    }
}
