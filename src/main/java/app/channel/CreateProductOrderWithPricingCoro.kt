/*
 * Keeps the gateway order's token, package, user, payload, price, discount, type and four
 * localized titles. On run it forwards them in declaration order to SubmitChannelSuggestion and
 * returns its result.
 */
package app.channel

/** Places the gateway's order, with its price and titles, through SubmitChannelSuggestion. */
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
    /**
     * Unlike CreateProductOrderCoro, no productId is passed; every argument may be null and is
     * forwarded as is.
     */
    suspend fun run() = SubmitChannelSuggestion(
        viewModel, purchaseToken, sourceSku, packageName, userId, identifier, payload, price, discount,
        productType, titleFa, titleEn, titleAr, titleTr
    )
}
