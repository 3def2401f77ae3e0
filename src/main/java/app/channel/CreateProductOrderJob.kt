/*
 * Places a priced product order. It sets the view model's state to loading, then runs
 * CreateProductOrder over the repository from createProductOrderWithPricingUseCase as a flow and
 * takes the first state it emits. On the first success it sets orderSubmitted, and then it
 * publishes that state.
 */
package app.channel

import account.PaymentProductOrder
import paging.CreateProductOrder
import app.paging.PaymentRepository
import android.support.v4.media.session.a_2
import kotlinx.coroutines.flow.flow
import state.LoadingState
import state.SuccessState
import state.UiState
import kotlinx.coroutines.flow.first

/**
 * Every value is nullable and reaches CreateProductOrder unchanged, in the order the constructor
 * declares them.
 */
class CreateProductOrderJob(
    private val viewModel: ProductOrderViewModel,
    private val quantity: Int?,
    private val productName: String?,
    private val variantCode: String?,
    private val shippingAddress: String?,
    private val billingAddress: String?,
    private val paymentMethod: String?,
    private val couponCode: String?,
    private val priceCents: Int?,
    private val taxCents: Int?,
) {
    suspend fun run() {
        // Set before any repository work, so collectors show loading while the order is being
        // created.
        viewModel.mutableState.value = LoadingState()
        val gen = viewModel.createProductOrderWithPricingUseCase.repository
        val repo: PaymentRepository = gen
        val paging = CreateProductOrder(
            repo,
            quantity,
            productName,
            variantCode,
            shippingAddress,
            billingAddress,
            paymentMethod,
            couponCode,
            priceCents,
            taxCents
        )
        val flow = flow(paging)
        // first() cancels the flow after one value. If the flow completes without emitting,
        // first() throws NoSuchElementException and mutableState stays at LoadingState.
        val state: UiState = flow.first()
        // The first successful result marks the order as submitted
        if (state is SuccessState && !viewModel.orderSubmitted) {
            // The cast throws ClassCastException when the success data is another type, which
            // leaves orderSubmitted false and the state unpublished.
            val order = state.data as PaymentProductOrder
            viewModel.orderSubmitted = true
        }
        // Reached for error states and for repeat successes too, so every outcome that gets this
        // far is published.
        viewModel.mutableState.value = state
    }
}
