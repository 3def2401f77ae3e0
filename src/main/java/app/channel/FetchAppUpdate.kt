/*
 * Emits the first app update value from the repository into the given LiveData scope.
 */
package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

suspend fun FetchAppUpdate(
    flow: LiveDataScope<Any?>,
    updateViewModel: UpdateViewModel
) {
    flow.emit(
        updateViewModel.getAppUpdateUseCase.repository.getAppUpdate().first()
    )
}
