/*
 * Holds the order arguments until run, then passes them unchanged, in the same order, to
 * SubmitChannelRating; each call to run repeats that call.
 */
package app.channel

/** Places a plain order (no price given) through SubmitChannelRating. */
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
    /**
     * Unlike the priced variant, productId goes along, while no price, discount, type or titles
     * do.
     */
    suspend fun run() =
        SubmitChannelRating(viewModel, productId, purchaseToken, sourceSku, packageName, userId, identifier, payload)
}
