package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

/**
 * Emits a single UiState, the first one the report flow produces, then the block ends.
 */
suspend fun LiveDataScope<UiState>.SubmitReportBlock(
    viewModel: StoreViewModel,
    appId: Int,
    issueType: Int,
    details: String
) {
    emit(viewModel.submitUserReportUseCase(appId, issueType, details).first())
}
