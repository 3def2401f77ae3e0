/*
 * Gathers the payment screens' use cases in one view model and exposes them to those screens.
 * Paged lists come straight from their use cases. One-shot requests are wrapped in a liveData
 * block that hands this view model and any arguments to a job or action object. The action classes
 * read their use case back from this view model's public properties and emit its result. Each call
 * builds a new LiveData, so the request runs when that LiveData is first observed, not when the
 * method is called.
 */
package app.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import kotlinx.coroutines.flow.first
import app.handlers.*

class ProductViewModel(
    createProductOrderUseCase: CreateProductOrderUseCase,
    createProductOrderWithPricingUseCase: CreateProductOrderWithPricingUseCase,
    val sendProductPayLinkUseCase: SendProductPayLinkUseCase,
    val getTransactionsListUseCase: GetTransactionsListUseCase,
    val getPurchasesListUseCase: GetPurchasesListUseCase,
    val getProductsListUseCase: GetProductsListUseCase,
    val getTermsUseCase: GetTermsUseCase,
    val acceptTermsUseCase: AcceptTermsUseCase,
    val verifyNationalCodeWithShahkarUseCase: VerifyNationalCodeWithShahkarUseCase,
    val sendTermsViaSmsUseCase: SendTermsViaSmsUseCase,
    val requestOtpUseCase: RequestOtpUseCase,
    val verifyOtpUseCase: VerifyOtpUseCase,
    val enableUserPasswordUseCase: EnableUserPasswordUseCase,
    val payByCreditUseCase: PayByCreditUseCase,
    val settleOrderUseCase: SettleOrderUseCase,
    val setPaymentProfilePasscodeEnabledUseCase: SetPaymentProfilePasscodeEnabledUseCase,
    val getPaymentGuideUseCase: GetPaymentGuideUseCase,
    val getUserCreditInfoUseCase: GetUserCreditInfoUseCase,
    getProductDetailsUseCase: GetProductDetailsUseCase,
    val validateVoucherCodeUseCase: ValidateVoucherCodeUseCase,
    val revokeVoucherCodeUseCase: RevokeVoucherCodeUseCase,
    val provideProductToSupplierUseCase: ProvideProductToSupplierUseCase,
    createProductOrderGatewayUseCase: CreateProductOrderGatewayUseCase,
    val getOffSessionProviderProductsListUseCase: GetOffSessionProviderProductsListUseCase,
    val getSuppliersSubscriptionsUseCase: GetSuppliersSubscriptionsUseCase,
    val getUserInfoUseCase: GetUserInfoUseCase
) : ViewModel() {
    // Paged lists of the payment screens
    fun getProductsList(packageName: String, userId: String) = getProductsListUseCase(packageName, userId)

    // Passes a phone number where getProductsList passes a user id, and both go to their use case
    // unchanged.
    fun getOffSessionProviderProductsList(packageName: String, phoneNumber: String) =
        getOffSessionProviderProductsListUseCase(packageName, phoneNumber)

    // Each of these no-argument lists calls its use case again on every call and returns what that
    // use case returns.
    fun getPurchasesList() = getPurchasesListUseCase()

    fun getSuppliersSubscriptions() = getSuppliersSubscriptionsUseCase()

    fun getTransactionsList() = getTransactionsListUseCase()

    // One backend answer each, as the screens observe it
    fun paymentInfo(): LiveData<Any?> = liveData { LoadCurrencyJob(this@ProductViewModel).run(this) }

    // The liveData block runs only while the LiveData has an active observer. If every observer
    // leaves before the job ends, the block may be cancelled and started again later.
    fun loadTaxRatesJob(): LiveData<Any?> = liveData { LoadTaxRatesJob(this@ProductViewModel).run(this) }

    fun loadShippingOptions(): LiveData<Any?> = liveData { LoadShippingOptionsJob(this@ProductViewModel).run(this) }

    /** Accepts the terms. */
    fun bindTermsPage(): LiveData<Any?> = liveData { LoadProductsJob(this@ProductViewModel).run(this) }

    /** The terms text. */
    fun fetchSubscription(): LiveData<Any?> = liveData { LoadPaymentMethodsJob(this@ProductViewModel).run(this) }

    fun requestOtp(): LiveData<Any?> = liveData { LoadCustomerJob(this@ProductViewModel).run(this) }

    /** Pays for the order of the token by credit, with the discount code if any. */
    fun requestPayment(token: String?, discountCode: String?): LiveData<Any?> =
        liveData { LoadProductPriceJob(this@ProductViewModel, token, discountCode).run(this) }

    // The action runs through its operator invoke, with this LiveData's scope as the collector
    // that receives the result.
    fun verifyOtp(otp: String): LiveData<Any?> = liveData { VerifyOtpAction(this@ProductViewModel, otp)(this) }

    fun sendTermsSms(): LiveData<Any?> = liveData { SendTermsViaSmsAction(this@ProductViewModel)(this) }

    fun setPasscodeEnabled(enabled: Boolean): LiveData<Any?> =
        liveData { SetPasscodeEnabledAction(this@ProductViewModel, enabled)(this) }

    // Null arguments become empty strings, and packageName and sku fill the action's product and
    // offer codes. For example, applyVoucher(null, "pkg", null) builds
    // ValidateVoucherCodeAction(this, "", "pkg", "").
    fun applyVoucher(voucherCode: String?, packageName: String?, sku: String?): LiveData<Any?> = liveData {
        ValidateVoucherCodeAction(this@ProductViewModel, voucherCode.orEmpty(), packageName.orEmpty(), sku.orEmpty())(this)
    }

    // Both product lookups below call this use case with the user-info repository. They emit
    // Loading, then wrap the flow's first value with WrappedResponse.of. first() suspends until
    // that value arrives and throws if the flow ends empty.
    private val productDetails = getProductDetailsUseCase

    /** The paid app's product (blocked or not), for the invoice. */
    fun fetchProductInfo(packageName: String): LiveData<app.payment.WrappedResponse<account.ProductDetails>> =
        liveData { emit(app.payment.WrappedResponse.Loading); emit(app.payment.WrappedResponse.of(productDetails.details(getUserInfoUseCase.repository, packageName).first())) }

    /** The paid app's product status (premium enabled or not), for the invoice. */
    fun fetchProductStatus(packageName: String): LiveData<app.payment.WrappedResponse<account.ProductStatus>> =
        liveData { emit(app.payment.WrappedResponse.Loading); emit(app.payment.WrappedResponse.of(productDetails.status(getUserInfoUseCase.repository, packageName).first())) }
}
