package app.paging

import api.PagingApi
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Payment repository: each call emits the payment backend's answer as one UiState. */
class PaymentRepository(val service: PagingApi) {
    fun createProductOrder(kind: String, order: Map<String, Any?>): Flow<UiState> =
        call { service.createOrder(kind, order) }

    fun sendProductPayLink(recipient: String): Flow<UiState> =
        call { service.sendPayLink(mapOf("recipient" to recipient)) }

    fun payByCredit(token: String?, discountCode: String?): Flow<UiState> =
        call { service.payByCredit(mapOf("token" to token, "discount_code" to discountCode)) }

    fun settleOrder(): Flow<UiState> = call { service.settleOrder() }

    fun provideProductToSupplier(slug: String?): Flow<UiState> =
        call { service.provideProductToSupplier(mapOf("slug" to slug)) }

    fun validateVoucherCode(voucherCode: String, productCode: String, offerCode: String): Flow<UiState> =
        call { service.validateVoucherCode(mapOf("voucher_code" to voucherCode, "product_code" to productCode, "offer_code" to offerCode)) }

    fun revokeVoucherCode(code: String): Flow<UiState> =
        call { service.revokeVoucherCode(mapOf("voucher_code" to code)) }

    fun getTerms(): Flow<UiState> = call { service.getTerms() }

    fun acceptTerms(): Flow<UiState> = call { service.acceptTerms() }

    fun sendTermsViaSms(): Flow<UiState> = call { service.sendTermsViaSms() }

    fun getPaymentGuide(): Flow<UiState> = call { service.getPaymentGuide() }

    fun getUserInfo(): Flow<UiState> = call { service.getUserInfo() }

    fun getUserCreditInfo(): Flow<UiState> = call { service.getUserCreditInfo() }

    fun verifyNationalCode(nationalCode: String): Flow<UiState> =
        call { service.verifyNationalCode(mapOf("national_code" to nationalCode)) }

    fun requestOtp(): Flow<UiState> = call { service.requestOtp() }

    fun verifyOtp(code: String): Flow<UiState> = call { service.verifyOtp(mapOf("otp" to code)) }

    fun enableUserPassword(): Flow<UiState> = call { service.enableUserPassword() }

    fun setPasscodeEnabled(enabled: Boolean): Flow<UiState> =
        call { service.setPasscodeEnabled(mapOf("enabled" to enabled)) }

    private fun <T> call(request: suspend () -> retrofit2.Response<T>): Flow<UiState> = flow {
        emit(safeApiCall(request))
    }
}
