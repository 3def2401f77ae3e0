/*
 * Holds one UiState stream for order placement and starts order work in viewModelScope, so that
 * work is cancelled when the view model is cleared. placeOrder and both placeOrderWithPricing
 * overloads build a job object from their arguments and launch its run. CreateProductOrderJob
 * writes LoadingState and then its result into mutableState and sets orderSubmitted.
 * updateOrderInfo replaces a success state with an enriched order, and state and uiState both
 * expose the same read-only view.
 */
package app.channel

import account.OrderInfo
import account.PaymentProductOrder
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import payment.CreateOffSessionProductOrderUseCase
import app.handlers.CreateProductOrderGatewayUseCase
import app.handlers.CreateProductOrderUseCase
import app.handlers.CreateProductOrderWithPricingUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.LoadingState
import state.SuccessState
import state.UiState

class ProductOrderViewModel(
    val createProductOrderUseCase: CreateProductOrderUseCase,
    val createProductOrderWithPricingUseCase: CreateProductOrderWithPricingUseCase,
    val createProductOrderGatewayUseCase: CreateProductOrderGatewayUseCase,
    val createOffSessionProductOrderUseCase: CreateOffSessionProductOrderUseCase
) : ViewModel() {

    /**
     * Set to true only by CreateProductOrderJob, on a SuccessState while the flag is still false.
     * Once it is true, later successes are still published but skip the cast and the flag step.
     */
    var orderSubmitted = false

    /**
     * Starts at LoadingState, so collectors see loading before any order is placed. It is public
     * so that CreateProductOrderJob can write into it.
     */
    val mutableState = MutableStateFlow<UiState>(LoadingState())
    /**
     * A read-only view of mutableState: it reflects every write but cannot be assigned through.
     */
    val state: StateFlow<UiState> = mutableState.asStateFlow()

    fun placeOrder(
        quantity: Int?,
        productName: String?,
        variantCode: String?,
        shippingAddress: String?,
        billingAddress: String?,
        paymentMethod: String?,
        couponCode: String?
    ) {
        // Built before launch, so the arguments are fixed at call time and the coroutine only
        // calls run.
        val createProductOrderCoro = CreateProductOrderCoro(
            this,
            quantity,
            productName,
            variantCode,
            shippingAddress,
            billingAddress,
            paymentMethod,
            couponCode
        )
        viewModelScope.launch {
            createProductOrderCoro.run()
        }
    }

    /**
     * This overload starts with a String? parameter, while the other starts with a non-null Int
     * productId, so calls resolve by those leading types.
     */
    fun placeOrderWithPricing(
        purchaseToken: String?,
        sourceSku: String?,
        packageName: String?,
        userId: String?,
        payload: String?,
        identifier: String?,
        price: Int?,
        discount: Int?,
        productType: Int?,
        titleFa: String?,
        titleEn: String?,
        titleAr: String?,
        titleTr: String?
    ) {
        // Passes identifier before payload, an order that differs from this method's own
        // parameter list.
        val createProductOrderWithPricingCoro = CreateProductOrderWithPricingCoro(
            this,
            purchaseToken,
            sourceSku,
            packageName,
            userId,
            identifier,
            payload,
            price,
            discount,
            productType,
            titleFa,
            titleEn,
            titleAr,
            titleTr
        )
        viewModelScope.launch {
            createProductOrderWithPricingCoro.run()
        }
    }

    /** The priced order the invoice places for PAYMENT_PURCHASE_WITH_PRICING (CreateProductOrderJob). */
    fun placeOrderWithPricing(
        productId: Int,
        purchaseToken: String?,
        sourceSku: String?,
        packageName: String?,
        userId: String?,
        identifier: String?,
        payload: String?,
        price: Int,
        discount: Int
    ) {
        // Arguments bind to the job's constructor by position. productId becomes quantity,
        // purchaseToken becomes productName, sourceSku becomes variantCode, packageName becomes
        // shippingAddress, userId becomes billingAddress, identifier becomes paymentMethod,
        // payload becomes couponCode, price becomes priceCents and discount becomes taxCents.
        val job = CreateProductOrderJob(this, productId, purchaseToken, sourceSku, packageName, userId, identifier, payload, price, discount)
        viewModelScope.launch { job.run() }
    }

    /**
     * Acts only when the current state is a SuccessState with non-null data. During LoadingState,
     * for example, the call changes nothing.
     */
    fun updateOrderInfo(orderInfo: OrderInfo) {
        val current = mutableState.value
        val success = current as? SuccessState
        // The cast throws ClassCastException if the success data is a non-null value of another
        // type.
        val order = success?.data as PaymentProductOrder?
        if (order != null) {
            val paymentWithInfo = PaymentProductOrder.withOrderInfo(order, orderInfo)
            // A new SuccessState object is assigned, rather than mutating the old one.
            mutableState.value = SuccessState(paymentWithInfo)
        }
    }

    /** The order state under the name the invoice's state collector reads. */
    val uiState: StateFlow<UiState> get() = state

    /**
     * Builds a SubmitChannelReport from the view model, deviceId and phoneNumber inside a
     * coroutine in viewModelScope, which is cancelled when the view model is cleared.
     */
    fun placeOrderWithOffSessionPricing(deviceId: Int, phoneNumber: String) {
        // this@ProductOrderViewModel is needed because a bare this inside launch refers to the
        // CoroutineScope.
        viewModelScope.launch { SubmitChannelReport(this@ProductOrderViewModel, deviceId, phoneNumber) }
    }
}
