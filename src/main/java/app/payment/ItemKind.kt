/*
 * Holds the invoice's four card items as shared singletons, each a TitleItem with its title
 * string; the click handling compares clicked items against these values.
 */
package app.payment

import app.purchases.TitleItem
import ir.zenvovel.store.R

/**
 * The invoice's cards (CardPresenter kind 8): pay, and beside it the voucher card, which is the
 * revoke card once a voucher is used, or the SMS pay-link card for an order paid by SMS.
 */
object ItemKind {
    val HEADER = TitleItem(R.string.invoice_pay)
    val OTHER = TitleItem(R.string.invoice_voucher_code)
    val USED = TitleItem(R.string.invoice_revoke_voucher_code)
    val SMS = TitleItem(R.string.invoice_pay_by_sms)
}
