package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

/**
 * Emits the first UiState from the feedback flow; if that flow completes empty, first throws.
 */
suspend fun LiveDataScope<UiState>.SubmitFeedbackBlock(
    viewModel: StoreViewModel,
    categoryId: Int,
    typeId: Int,
    description: String
) {
    emit(viewModel.submitUserFeedbackUseCase(categoryId, typeId, description).first())
}
