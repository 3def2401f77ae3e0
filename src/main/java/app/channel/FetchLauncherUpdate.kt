/*
 * Emits the first launcher update value from the repository into the given LiveData scope.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun FetchLauncherUpdate(
    flow: LiveDataScope<Any?>,
    updateViewModel: UpdateViewModel
) {
    flow.emit(
        updateViewModel.getLauncherUpdateUseCase.repository.getLauncherUpdate().first()
    )
}
