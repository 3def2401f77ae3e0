/*
 * Product kinds of a payment, each with its numeric product_type code.
 */
package app.payment2

/**
 * The kind of product a payment is for. value is the product_type code that callers send in the
 * payment intent; codes not listed here have no entry.
 */
enum class PaymentType(val value: Int) {
    /**
     * -1 is outside the real codes, which start at 1.
     */
    UNKNOWN(-1),
    PAY_PER_VIEW(1),
    PAY_BY_CREDIT(2);

    /** The code sent as transaction_type in the transaction broadcast. */
    val type: Int get() = value
}
