/*
 * Creates a product order through the gateway repository from thirteen optional fields, passing
 * nulls through as given, and sets a loading state first, then the first result.
 */
package app.channel

import app.state.LoadingState
import app.state.SuccessState
import app.state.UiState
import account.PaymentProductOrder
import kotlinx.coroutines.flow.first

suspend fun SubmitChannelSuggestion(
    viewModel: ProductOrderViewModel,
    title: String?,
    body: String?,
    name: String?,
    email: String?,
    password: String?,
    reason: String?,
    rating: Int?,
    quantity: Int?,
    branchId: Int?,
    couponCode: String?,
    currency: String?,
    country: String?,
    city: String?
) {
    viewModel.mutableState.value = LoadingState()
    val result = viewModel.createProductOrderGatewayUseCase.repository.createProductOrderGateway(
        title, body, name, email, password, reason, rating, quantity, branchId, couponCode, currency, country, city
    ).first()
    // A success marks orderSubmitted true only if it was false, and a failure leaves the flag as
    // it was.
    if (result is SuccessState && !viewModel.orderSubmitted) {
        val productOrder = result.data as PaymentProductOrder
        viewModel.orderSubmitted = true
    }
    // The result, success or failure, replaces the loading state.
    viewModel.mutableState.value = result
}
