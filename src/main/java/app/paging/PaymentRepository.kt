/*
 * Maps each payment operation to one PagingApi request and wraps it with call, so every method
 * returns a cold flow that emits a single UiState from safeApiCall. The three order builders all
 * go through the createProductOrder that takes a kind and a map, so the order kind and the body
 * keys are chosen in one place. Null values stay in the maps as null entries and are not dropped.
 */
package app.paging

import api.PagingApi
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Payment repository: each call emits the payment backend's answer as one UiState. */
class PaymentRepository(val api: PagingApi) {
    /**
     * kind picks the order variant: the plain order passes an empty string, the gateway order
     * "gateway" and the device order "off-session". The map goes to createOrder unchanged.
     */
    fun createProductOrder(kind: String, order: Map<String, Any?>): Flow<UiState> =
        call { api.createOrder(kind, order) }

    /** The plain order of a product (SubmitChannelRating). */
    fun createProductOrder(
        productId: Int?, purchaseToken: String?, sourceSku: String?, packageName: String?,
        userId: String?, identifier: String?, payload: String?
    ): Flow<UiState> = createProductOrder(
        "",
        mapOf(
            "product_id" to productId, "purchase_token" to purchaseToken, "source_sku" to sourceSku,
            "package_name" to packageName, "user_id" to userId, "identifier" to identifier, "payload" to payload
        )
    )

    /** The gateway's order, with its price and titles (SubmitChannelSuggestion). */
    fun createProductOrderGateway(
        purchaseToken: String?, sourceSku: String?, packageName: String?, userId: String?,
        identifier: String?, payload: String?, price: Int?, discount: Int?, productType: Int?,
        titleFa: String?, titleEn: String?, titleAr: String?, titleTr: String?
    ): Flow<UiState> = createProductOrder(
        "gateway",
        mapOf(
            "purchase_token" to purchaseToken, "source_sku" to sourceSku, "package_name" to packageName,
            "user_id" to userId, "identifier" to identifier, "payload" to payload, "price" to price,
            "discount" to discount, "product_type" to productType, "title_fa" to titleFa,
            "title_en" to titleEn, "title_ar" to titleAr, "title_tr" to titleTr
        )
    )

    /** The off-session order of a device, for a phone number (SubmitChannelReport). */
    fun createOffSessionProductOrder(deviceId: Int, phoneNumber: String): Flow<UiState> =
        createProductOrder("off-session", mapOf("device_id" to deviceId, "phone_number" to phoneNumber))

    /**
     * The body keys here and below are fixed string literals, so renaming a Kotlin parameter
     * leaves the request unchanged.
     */
    fun sendProductPayLink(recipient: String): Flow<UiState> =
        call { api.sendPayLink(mapOf("recipient" to recipient)) }

    /**
     * Both the token and the discount code may be null, and they are then sent as null entries,
     * not left out.
     */
    fun payByCredit(token: String?, discountCode: String?): Flow<UiState> =
        call { api.payByCredit(mapOf("token" to token, "discount_code" to discountCode)) }

    /**
     * No order id is passed from this side.
     */
    fun settleOrder(): Flow<UiState> = call { api.settleOrder() }

    /**
     * A null slug is kept in the map as a null value.
     */
    fun provideProductToSupplier(slug: String?): Flow<UiState> =
        call { api.provideProductToSupplier(mapOf("slug" to slug)) }

    /**
     * All three codes go in one body; ValidateVoucherCall carries the same three values.
     */
    fun validateVoucherCode(voucherCode: String, productCode: String, offerCode: String): Flow<UiState> =
        call { api.validateVoucherCode(mapOf("voucher_code" to voucherCode, "product_code" to productCode, "offer_code" to offerCode)) }

    /**
     * The code goes under voucher_code, the same key that validateVoucherCode uses for its
     * voucher.
     */
    fun revokeVoucherCode(code: String): Flow<UiState> =
        call { api.revokeVoucherCode(mapOf("voucher_code" to code)) }

    /**
     * getTerms, acceptTerms, sendTermsViaSms, getPaymentGuide, getUserInfo and getUserCreditInfo
     * take no input, so each is just the bare API call wrapped in a flow.
     */
    fun getTerms(): Flow<UiState> = call { api.getTerms() }

    /**
     * FetchSuspendContinuation sends this flow into another one, so that flow receives exactly
     * this single emission.
     */
    fun acceptTerms(): Flow<UiState> = call { api.acceptTerms() }

    fun sendTermsViaSms(): Flow<UiState> = call { api.sendTermsViaSms() }

    fun getPaymentGuide(): Flow<UiState> = call { api.getPaymentGuide() }

    fun getUserInfo(): Flow<UiState> = call { api.getUserInfo() }

    fun getUserCreditInfo(): Flow<UiState> = call { api.getUserCreditInfo() }

    /**
     * The national code is sent as given, with no format check here.
     */
    fun verifyNationalCode(nationalCode: String): Flow<UiState> =
        call { api.verifyNationalCode(mapOf("national_code" to nationalCode)) }

    /**
     * requestOtp sends nothing; verifyOtp then sends the typed code.
     */
    fun requestOtp(): Flow<UiState> = call { api.requestOtp() }

    /**
     * The code goes under the key otp; VerifyOtpCall holds the same value.
     */
    fun verifyOtp(code: String): Flow<UiState> = call { api.verifyOtp(mapOf("otp" to code)) }

    fun enableUserPassword(): Flow<UiState> = call { api.enableUserPassword() }

    /**
     * enabled is sent as a Boolean value in the map, not as a string.
     */
    fun setPasscodeEnabled(enabled: Boolean): Flow<UiState> =
        call { api.setPasscodeEnabled(mapOf("enabled" to enabled)) }

    /**
     * The package name is a direct argument to the API here, not a body map, as in
     * getProductStatus.
     */
    fun getProductDetails(packageName: String): Flow<UiState> = call { api.getProductDetails(packageName) }

    fun getProductStatus(packageName: String): Flow<UiState> = call { api.getProductStatus(packageName) }

    /**
     * The flow is cold: the request runs on each collection, not when call is invoked, and
     * safeApiCall turns the Response into the one emitted UiState.
     */
    private fun <T> call(request: suspend () -> retrofit2.Response<T>): Flow<UiState> = flow {
        emit(safeApiCall(request))
    }
}
