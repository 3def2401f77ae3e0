package app.channel

import app.state.LoadingState
import app.state.SuccessState
import kotlinx.coroutines.flow.first

/** Places an order with its price and publishes the answer to the view model's state. */
class CreateProductOrderWithPricingCoro(
    private val viewModel: ProductOrderViewModel,
    private val token: String?,
    private val couponCode: String?,
    private val shippingAddress: String?,
    private val billingAddress: String?,
    private val productSlug: String?,
    private val paymentMethod: String?,
    private val quantity: Int?,
    private val priceCents: Int?,
    private val taxCents: Int?,
    private val variantCode: String?,
    private val sessionId: String?,
    private val externalId: String?,
    private val orderId: String?
) {
    suspend fun run() {
        viewModel.mutableState.value = LoadingState()
        val state = viewModel.createProductOrderWithPricingUseCase.repository.createProductOrder(
            "pricing",
            mapOf(
                "token" to token, "coupon_code" to couponCode, "shipping_address" to shippingAddress,
                "billing_address" to billingAddress, "product_slug" to productSlug,
                "payment_method" to paymentMethod, "quantity" to quantity, "price_cents" to priceCents,
                "tax_cents" to taxCents, "variant_code" to variantCode, "session_id" to sessionId,
                "external_id" to externalId, "order_id" to orderId
            )
        ).first()
        if (state is SuccessState) viewModel.orderSubmitted = true
        viewModel.mutableState.value = state
    }
}
