/*
 * Each class is a suspend function over a FlowCollector, so it can serve as a flow builder's
 * block. Its invoke forwards every UiState from one PaymentRepository call into the collector with
 * emitAll. The classes hold only the repository and that call's arguments, and nothing reaches the
 * repository until invoke runs. Go by the repository call inside each invoke to see what a class
 * fetches.
 */
package paging

import app.paging.PaymentRepository
import app.state.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

// The blocks of the flows that the view model's load jobs build: each emits one payment call's
// answer from the repository.

class FetchCountries(private val repository: PaymentRepository) : suspend (FlowCollector<UiState>) -> Unit {
    /**
     * emitAll suspends until the repository flow completes, so this invoke ends only when that
     * flow ends; the same holds for every class here.
     */
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.enableUserPassword())
}

class FetchCurrency(private val repository: PaymentRepository) : suspend (FlowCollector<UiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.getUserInfo())
}

class FetchCustomer(private val repository: PaymentRepository) : suspend (FlowCollector<UiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.requestOtp())
}

class FetchPaymentMethods(private val repository: PaymentRepository) : suspend (FlowCollector<UiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.getTerms())
}

class FetchProductPrice(
    private val repository: PaymentRepository,
    private val token: String?,
    private val discountCode: String?
) : suspend (FlowCollector<UiState>) -> Unit {
    /**
     * token and discountCode reach payByCredit unchanged, and either may be null.
     */
    override suspend fun invoke(collector: FlowCollector<UiState>) =
        collector.emitAll(repository.payByCredit(token, discountCode))
}

class FetchShippingOptions(private val repository: PaymentRepository) : suspend (FlowCollector<UiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.getPaymentGuide())
}

class FetchStore(private val repository: PaymentRepository, private val slug: String?) : suspend (FlowCollector<UiState>) -> Unit {
    /**
     * slug is passed to provideProductToSupplier as it was given, null included.
     */
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.provideProductToSupplier(slug))
}

class FetchTaxRates(private val repository: PaymentRepository) : suspend (FlowCollector<UiState>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(repository.getUserCreditInfo())
}

/** The order with its price, as CreateProductOrderJob places it. */
class CreateProductOrder(
    private val repository: PaymentRepository,
    private val quantity: Int?,
    private val productName: String?,
    private val variantCode: String?,
    private val shippingAddress: String?,
    private val billingAddress: String?,
    private val paymentMethod: String?,
    private val couponCode: String?,
    private val priceCents: Int?,
    private val taxCents: Int?
) : suspend (FlowCollector<UiState>) -> Unit {
    /**
     * Every field goes under its snake_case key with the fixed first argument "pricing", and null
     * fields stay in the map as null values rather than being left out; for example, a null
     * couponCode is sent as "coupon_code" mapped to null.
     */
    override suspend fun invoke(collector: FlowCollector<UiState>) = collector.emitAll(
        repository.createProductOrder(
            "pricing",
            mapOf(
                "quantity" to quantity, "product_name" to productName, "variant_code" to variantCode,
                "shipping_address" to shippingAddress, "billing_address" to billingAddress,
                "payment_method" to paymentMethod, "coupon_code" to couponCode,
                "price_cents" to priceCents, "tax_cents" to taxCents
            )
        )
    )
}
