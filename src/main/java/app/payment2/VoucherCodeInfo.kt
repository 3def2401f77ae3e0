/*
 * Pairs a voucher code with its description text, neither of which may be null.
 */
package app.payment2

data class VoucherCodeInfo(val voucherCode: String, val voucherCodeDescription: String)
