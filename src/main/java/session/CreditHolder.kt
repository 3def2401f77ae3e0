/*
 * A process-wide volatile slot: each read sees the latest write from any thread, and it is null
 * until set.
 */
package session

/** The user's credit balance as last loaded by the product list (PaymentResultCollector2), for the payment pages. */
object CreditHolder {
    @Volatile
    private var credit: Long? = null

    fun setCredit(value: Long?) {
        credit = value
    }

    fun getCredit(): Long? = credit
}
