/*
 * Starts a credit payment on click by handing the order's ref id, its product info and the
 * fragment's payment type to CreditPaymentFragment.
 */
package app.payment

import account.PaymentProductOrder
import android.view.View
import app.fragment.InflatedFragment

/**
 * The credit button of CreditPaymentFragment (kind 0): requests the order's payment by credit with
 * the selected payment type, handing on the waiting dialog, as ActionDispatcher kind 3 retries it.
 * An order without a ref id requests nothing.
 */
class CreditServiceClickListener(
    private val fragment: CreditPaymentFragment,
    private val order: PaymentProductOrder,
    private val dialog: InflatedFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val refId = order.refId ?: return
        // selectedPaymentType is read at click time, so a type chosen after this listener was
        // built is the one used.
        fragment.requestPaymentWithDetails(refId, order.productInfo, fragment.selectedPaymentType, dialog)
    }
}
