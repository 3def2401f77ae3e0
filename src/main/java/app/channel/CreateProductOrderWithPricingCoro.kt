package app.channel

import app.state.LoadingState
import app.state.SuccessState
import kotlinx.coroutines.flow.first

/** Places an order with its price and publishes the answer to the view model's state. */
class CreateProductOrderWithPricingCoro(
    private val viewModel: ProductOrderViewModel,
    private val purchaseToken: String?,
    private val sourceSku: String?,
    private val packageName: String?,
    private val userId: String?,
    private val identifier: String?,
    private val payload: String?,
    private val price: Int?,
    private val discount: Int?,
    private val productType: Int?,
    private val titleFa: String?,
    private val titleEn: String?,
    private val titleAr: String?,
    private val titleTr: String?
) {
    suspend fun run() {
        viewModel.mutableState.value = LoadingState()
        val state = viewModel.createProductOrderWithPricingUseCase.repository.createProductOrder(
            "pricing",
            mapOf(
                "purchase_token" to purchaseToken, "source_sku" to sourceSku, "package_name" to packageName,
                "user_id" to userId, "identifier" to identifier, "payload" to payload, "price" to price,
                "discount" to discount, "product_type" to productType, "title_fa" to titleFa,
                "title_en" to titleEn, "title_ar" to titleAr, "title_tr" to titleTr
            )
        ).first()
        if (state is SuccessState) viewModel.orderSubmitted = true
        viewModel.mutableState.value = state
    }
}
