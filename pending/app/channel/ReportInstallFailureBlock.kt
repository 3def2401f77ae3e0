package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

/**
 * Forwards the failure details unchanged and emits only the first Resource from the report flow.
 */
suspend fun LiveDataScope<Resource<Unit>>.ReportInstallFailureBlock(
    viewModel: StoreViewModel,
    appId: Int,
    versionCode: Int,
    errorDetails: String
) {
    emit(viewModel.reportAppInstallationFailureUseCase(appId, versionCode, errorDetails).first())
}
