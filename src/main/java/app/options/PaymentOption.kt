/*
 * Gives each PaymentItem entry a numbered alias. An alias is the same enum constant, so an index
 * written through one name shows through the other.
 */
package app.options

import app.model.PaymentItem

/** The account menu's entries under the numbers PaymentMainFragment builds its lists with (see PaymentItem). */
object PaymentOption {
    val OPTION_1 = PaymentItem.PURCHASES
    val OPTION_2 = PaymentItem.TRANSACTIONS
    val OPTION_3 = PaymentItem.LOGIN
    val OPTION_4 = PaymentItem.LOGIN_LAYOUT
    val OPTION_5 = PaymentItem.PAYMENT_PANE
    val OPTION_6 = PaymentItem.INACTIVE_USER
    val OPTION_7 = PaymentItem.DELAYED
}
