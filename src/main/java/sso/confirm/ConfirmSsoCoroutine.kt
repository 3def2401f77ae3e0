package sso.confirm

import androidx.lifecycle.LiveDataScope
import app.state.LoadingState
import app.state.UiState
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * The sign-on request as SsoActivity runs it in a liveData block: loading, then the backend's
 * answer. completion is the unused coroutine slot that its caller passes.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ConfirmSsoCoroutine(
    viewModel: ConfirmSsoViewModel,
    packageName: String,
    signature: String?,
    completion: Continuation<*>?
): suspend LiveDataScope<UiState>.() -> Unit = {
    emit(LoadingState())
    emit(viewModel.confirmSsoUseCase(packageName, signature).first())
}
