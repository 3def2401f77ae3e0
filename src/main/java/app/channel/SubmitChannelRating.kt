/*
 * Creates a product order from the rating and form fields, setting a loading state first and then
 * the repository's first result on the view model.
 */
package app.channel

import app.state.LoadingState
import app.state.SuccessState
import app.state.UiState
import account.PaymentProductOrder
import kotlinx.coroutines.flow.first

suspend fun SubmitChannelRating(
    viewModel: ProductOrderViewModel,
    rating: Int?,
    title: String?,
    body: String?,
    name: String?,
    email: String?,
    password: String?,
    reason: String?
) {
    viewModel.mutableState.value = LoadingState()
    val result = viewModel.createProductOrderUseCase.repository.createProductOrder(
        rating, title, body, name, email, password, reason
    ).first()
    // Only a success seen while orderSubmitted is false casts the data and sets the flag, so later
    // successes skip this block.
    if (result is SuccessState && !viewModel.orderSubmitted) {
        val productOrder = result.data as PaymentProductOrder
        viewModel.orderSubmitted = true
    }
    // Publishes the result whether it succeeded or failed.
    viewModel.mutableState.value = result
}
