package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

/**
 * Emits a single Resource, the first one the report flow produces, then the block ends.
 */
suspend fun LiveDataScope<Resource<Report>>.SubmitReportBlock(
    viewModel: StoreViewModel,
    appId: Int,
    issueType: Int,
    details: String
) {
    emit(viewModel.submitUserReportUseCase(appId, issueType, details).first())
}
