/*
 * Creates an off-session product order for channelId and the report reason, setting a loading
 * state until the repository's first result replaces it.
 */
package app.channel

import app.state.LoadingState
import app.state.SuccessState
import app.state.UiState
import account.PaymentProductOrder
import kotlinx.coroutines.flow.first

suspend fun SubmitChannelReport(
    channelDetailsViewModel: ProductOrderViewModel,
    channelId: Int,
    channelReportReason: String
) {
    channelDetailsViewModel.mutableState.value = LoadingState()
    val result = channelDetailsViewModel.createOffSessionProductOrderUseCase.repository
        .createOffSessionProductOrder(channelId, channelReportReason)
        .first()
    // orderSubmitted is set only by the first success, so failures and later successes leave it
    // unchanged.
    if (result is SuccessState && !channelDetailsViewModel.orderSubmitted) {
        val productOrder = result.data as PaymentProductOrder
        channelDetailsViewModel.orderSubmitted = true
    }
    // Every result is published, including failures, and it replaces the loading
    // state.
    channelDetailsViewModel.mutableState.value = result
}
