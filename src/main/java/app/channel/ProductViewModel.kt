package app.channel

import androidx.lifecycle.ViewModel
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
) : ViewModel()
