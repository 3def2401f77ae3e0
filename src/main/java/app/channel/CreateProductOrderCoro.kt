package app.channel

import app.state.LoadingState
import app.state.SuccessState
import kotlinx.coroutines.flow.first

/** Places a plain order (no price given) and publishes the answer to the view model's state. */
class CreateProductOrderCoro(
    private val viewModel: ProductOrderViewModel,
    private val productId: Int?,
    private val purchaseToken: String?,
    private val sourceSku: String?,
    private val packageName: String?,
    private val userId: String?,
    private val identifier: String?,
    private val payload: String?
) {
    suspend fun run() {
        viewModel.mutableState.value = LoadingState()
        val state = viewModel.createProductOrderUseCase.repository.createProductOrder(
            "",
            mapOf(
                "product_id" to productId, "purchase_token" to purchaseToken, "source_sku" to sourceSku,
                "package_name" to packageName, "user_id" to userId, "identifier" to identifier, "payload" to payload
            )
        ).first()
        if (state is SuccessState) viewModel.orderSubmitted = true
        viewModel.mutableState.value = state
    }
}
