package app.channel

/** Places an order with its price (also the gateway's order); CreateProductOrderJob publishes the answer. */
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
    suspend fun run() = CreateProductOrderJob(
        viewModel,
        viewModel.createProductOrderWithPricingUseCase.repository.createProductOrder(
            "pricing",
            mapOf(
                "purchase_token" to purchaseToken, "source_sku" to sourceSku, "package_name" to packageName,
                "user_id" to userId, "identifier" to identifier, "payload" to payload, "price" to price,
                "discount" to discount, "product_type" to productType, "title_fa" to titleFa,
                "title_en" to titleEn, "title_ar" to titleAr, "title_tr" to titleTr
            )
        )
    ).run()
}
