/*
 * Dispatches clicks on the invoice cards by comparing the clicked item with ItemKind's values.
 * Every branch reads the fragment's current productOrder and purchase fields, so a click does
 * nothing until the fragment holds an order. Pay opens the activation activity, voucher opens a
 * dialog page, and revoke hands the order info to VoucherRevokeAction.
 */
package app.payment

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.payment2.ActivationResult
import ir.zenvovel.store.presentation.view.payment.activation.PaymentActivationActivity
import onboarding.OnboardingCallingSource

/**
 * The invoice's cards (ItemKind): pay goes to the credit activation with the order (from the invoice), which comes
 * back to the method selection (is_payment_activation_done_from_invoice_key); the voucher card
 * opens the voucher page for the order; the revoke card drops the used voucher
 * (VoucherRevokeAction kind 1). The SMS card has no handler in the tree.
 */
class InvoiceCardClickListener(private val fragment: PaymentInvoiceFragment) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // With no order loaded, every click is ignored.
        val order = fragment.productOrder ?: return
        with(fragment) {
            // ItemKind.SMS and any item that matches no branch fall through with no effect.
            when (item) {
                // The order travels as an extra together with the invoice calling source and the
                // invoice activation result type, which tell the activation where it started and
                // where to return.
                ItemKind.HEADER -> startActivity(
                    Intent(requireContext(), PaymentActivationActivity::class.java)
                        .putExtra("onboardingCallingSource", OnboardingCallingSource.INVOICE.source)
                        .putExtra("product_order", order)
                        .putExtra("payment_activation_result_key", ActivationResult.ACTIVATION_FROM_INVOICE.type)
                )
                // Each click makes a fresh voucher page, with its arguments bundled under
                // voucher_fragment, and shows it under the tag VoucherFragment.
                ItemKind.OTHER -> VoucherFragment().apply {
                    arguments = bundleOf(
                        "voucher_fragment" to VoucherFragmentArgumentsData(
                            productId, appName, order.productInfo?.title, purchaseToken, sourceSku, packageName, userId,
                            identifier, payload, order.refId, phoneNumber, order.discountLink, order.isSupplierDiscountActive
                        )
                    )
                }.show(parentFragmentManager, "VoucherFragment")
                // Without orderInfo the revoke card does nothing; otherwise VoucherRevokeAction
                // kind 1 receives the order info.
                ItemKind.USED -> order.orderInfo?.let { VoucherRevokeAction(this, 1)(it) }
            }
        }
    }
}
