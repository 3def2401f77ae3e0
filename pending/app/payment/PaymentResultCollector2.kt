/*
 * Turns each combined pair of payment state and product page into a view update. Network error,
 * timeout and offline states hand a PurchaseRetryAction to c_2.o and hide the progress container.
 * FailureState shows payment_failed and finishes the activity. A success state stores the credit
 * balance in CreditHolder, hides the payment notice and submits the mapped products to the
 * adapter.
 */
package app.payment

import androidx.core.view.isVisible
import androidx.paging.PagingData
import androidx.paging.map
import com.bumptech.glide.c_2
import ir.zenvovel.store.R
import session.CreditHolder
import state.FailureState
import state.NetworkErrorState
import state.OfflineState
import state.SuccessState
import state.TimeoutState
import state.UiState
import utils.isAdapterEmpty
import wallet.CreditInfo

/**
 * Handles the combined payment state and product page: stores the loaded credit
 * and submits the products, or reports connection and payment failures.
 */
class PaymentResultCollector2(
    private val fragment: ChooseProductFragment,
    private val changeNumberEnabled: Boolean,
    private val productId: String,
    private val packageName: String,
    private val productType: String,
) : suspend (Pair<UiState<*>, PagingData<Any>>) -> Unit {

    override suspend fun invoke(result: Pair<UiState<*>, PagingData<Any>>) {
        val state = result.first
        if (state !is SuccessState<*>) {
            if (state is NetworkErrorState<*> || state is TimeoutState<*> || state is OfflineState<*>) {
                c_2.o(
                    fragment.requireFragmentManager(),
                    PurchaseRetryAction(fragment, changeNumberEnabled, productId, packageName, productType)
                )
                fragment.binding.paymentBaseProgressBarContainer.isVisible = false
            } else if (state is FailureState<*>) {
                fragment.context?.let { c_2.x(it, R.string.payment_failed) }
                // Finishing the activity ends the whole screen, not only this fragment.
                fragment.requireActivity().finish()
            }
            // Any other non-success state returns here without touching the views or the list.
            return
        }

        // A null credit payload or a null balance stops here, so the stored credit and the current
        // list stay unchanged.
        val creditInfo = state.data as CreditInfo? ?: return
        val balance = creditInfo.balance ?: return
        CreditHolder.setCredit(balance)
        fragment.chooseProductInfoLayoutBinding.chooseProductPaymentNotice.isVisible = false

        // ProductPriceMapper gets the balance and the whole state and page pair for each item of
        // the page.
        val pagingData = result.second.map(ProductPriceMapper(changeNumberEnabled, balance, result))
        val adapter = fragment.productsAdapter
        // Clear the list first so the new prices replace the old items
        if (!isAdapterEmpty(adapter)) {
            adapter.q(PagingData.empty())
        }
        adapter.q(pagingData)
    }
}
