package app.channel

/** Places a plain order (no price given); CreateProductOrderJob publishes the answer. */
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
    suspend fun run() = CreateProductOrderJob(
        viewModel,
        viewModel.createProductOrderUseCase.repository.createProductOrder(
            "",
            mapOf(
                "product_id" to productId, "purchase_token" to purchaseToken, "source_sku" to sourceSku,
                "package_name" to packageName, "user_id" to userId, "identifier" to identifier, "payload" to payload
            )
        )
    ).run()
}
