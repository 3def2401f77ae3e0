package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

/**
 * Forwards the failure details unchanged and emits only the first UiState from the report flow.
 */
suspend fun LiveDataScope<UiState>.ReportInstallFailureBlock(
    viewModel: StoreViewModel,
    appId: Int,
    versionCode: Int,
    errorDetails: String
) {
    emit(viewModel.reportAppInstallationFailureUseCase(appId, versionCode, errorDetails).first())
}
