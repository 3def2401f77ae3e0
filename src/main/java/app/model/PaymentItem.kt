/*
 * Lists the account menu's entries with their title strings. Each constant has a mutable index
 * that the menu builder fills in, so code and index mean nothing until the menu is built.
 */
package app.model

import ir.zenvovel.store.R

/**
 * The entries of the account menu (PaymentMainFragment), each with its title. index is the entry's
 * position in the menu on screen, written when the menu is built; code is that position, which the
 * presenter compares with the grid's selected position.
 */
enum class PaymentItem(val titleRes: Int) {
    PURCHASES(R.string.payment_item_purchases),
    TRANSACTIONS(R.string.payment_item_transactions),
    LOGIN(R.string.payment_item_support),
    LOGIN_LAYOUT(R.string.payment_item_login),
    PAYMENT_PANE(R.string.payment_item_pay_debt),
    INACTIVE_USER(R.string.payment_item_credit_service),
    DELAYED(R.string.payment_item_background_payment);

    /**
     * Starts at -1, which no menu position has. Each constant exists once per process, so this
     * holds the last value any menu wrote.
     */
    var index: Int = -1

    val code: Int get() = index

    /** The title as the menu card (CardPresenter kind 9) reads it. */
    val titleResourceId: Int get() = titleRes

    /** The menu card's icon: one placeholder for every entry (no per-entry art). */
    val iconResourceId: Int get() = R.drawable.ic_payment_item
}
