package app.channel

import app.state.LoadingState
import app.state.SuccessState
import kotlinx.coroutines.flow.first

/** Places a plain order (no price given) and publishes the answer to the view model's state. */
class CreateProductOrderCoro(
    private val viewModel: ProductOrderViewModel,
    private val quantity: Int?,
    private val productName: String?,
    private val variantCode: String?,
    private val shippingAddress: String?,
    private val billingAddress: String?,
    private val paymentMethod: String?,
    private val couponCode: String?
) {
    suspend fun run() {
        viewModel.mutableState.value = LoadingState()
        val state = viewModel.createProductOrderUseCase.repository.createProductOrder(
            "",
            mapOf(
                "quantity" to quantity, "product_name" to productName, "variant_code" to variantCode,
                "shipping_address" to shippingAddress, "billing_address" to billingAddress,
                "payment_method" to paymentMethod, "coupon_code" to couponCode
            )
        ).first()
        if (state is SuccessState) viewModel.orderSubmitted = true
        viewModel.mutableState.value = state
    }
}
