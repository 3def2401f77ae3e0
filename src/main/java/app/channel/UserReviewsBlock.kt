package app.channel

import androidx.lifecycle.LiveDataScope
import app.state.UiState
import kotlinx.coroutines.flow.first

/**
 * Takes just the first result of the review flow, so one call yields exactly one emitted UiState.
 */
suspend fun LiveDataScope<UiState>.UserReviewsBlock(viewModel: StoreViewModel, appId: Int, rating: Int) {
    emit(viewModel.addUserReviewUseCase(appId, rating).first())
}
