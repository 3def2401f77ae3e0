/*
 * Checks product listing, credit payment and order placement of the payment view models against
 * the server's data file. Lists come through awaitItems on the view model's scope and single
 * answers through await. The order view model's state is polled until it leaves LoadingState. The
 * rule resets the server's paid flag after every test, so each test starts unpaid.
 */
package app.channel

import account.PaymentProductOrder
import account.ProductInfo
import androidx.lifecycle.viewModelScope
import app.state.FailureState
import app.state.LoadingState
import app.state.SuccessState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ProductViewModel built with the arguments ProviderFactory's case 3 passes (use cases of cases 33
 * to 62 over the payment Retrofit), against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ProductViewModelTest {
    @get:Rule
    val server = StandInServer()

    private fun viewModel(): ProductViewModel = server.viewModel()

    @Test
    fun productsOfTheAppComeFromTheServersDataFile() {
        val vm = viewModel()
        // Only the first page is read, and it is compared in order with the data file's products
        // filtered by package name.
        val products = vm.getProductsList("ir.example.moviebox", "user-1").awaitItems(vm.viewModelScope)

        val expected = server.data.getAsJsonArray("products").map { it.asJsonObject }
            .filter { it["package_name"].asString == "ir.example.moviebox" }
        assertEquals(expected.map { it["title"].asString }, products.map { (it as ProductInfo).title })
        assertEquals(expected.map { it["sale_price"].asInt }, products.map { (it as ProductInfo).salePrice })
    }

    @Test
    fun payingByCreditIsRefusedWhileUnpaid() {
        // With the paid flag false, the payment request is answered with 402.
        val state = viewModel().requestPayment("order-301", null).await()

        assertEquals(402, (state as FailureState).code)
    }

    @Test
    fun aPlacedOrderIsPublishedAsTheOrderState() {
        val vm = server.viewModel<ProductOrderViewModel>()

        vm.placeOrder(1, "device-1", "ir.example.moviebox", "user-1", null, null, null)
        // The wait ends on the first state that is not LoadingState, whether success or failure;
        // the cast below then decides.
        runUntil { vm.state.value !is LoadingState }
        val state = vm.state.value

        assertTrue((state as SuccessState).data is PaymentProductOrder)
        // orderSubmitted must be set along with the successful state.
        assertTrue(vm.orderSubmitted)
    }

    @Test
    fun anOffSessionOrderIsPublishedAsTheOrderState() {
        val vm = server.viewModel<ProductOrderViewModel>()

        vm.placeOrderWithOffSessionPricing(1, "09120000000")
        runUntil { vm.state.value !is LoadingState }

        assertTrue((vm.state.value as SuccessState).data is PaymentProductOrder)
        assertTrue(vm.orderSubmitted)
    }
}
