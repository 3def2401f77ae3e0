package app.channel

import androidx.lifecycle.LiveDataScope
import kotlinx.coroutines.flow.first

/**
 * Emits the first Resource from the feedback flow; if that flow completes empty, first throws.
 */
suspend fun LiveDataScope<Resource<UserFeedback>>.SubmitFeedbackBlock(
    viewModel: StoreViewModel,
    categoryId: Int,
    typeId: Int,
    description: String
) {
    emit(viewModel.submitUserFeedbackUseCase(categoryId, typeId, description).first())
}
