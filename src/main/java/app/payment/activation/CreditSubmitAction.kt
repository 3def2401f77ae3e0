package app.payment.activation

/**
 * Sends the national code again with the same number: kind 0 retries after a network error, 1
 * after a failure that has no screen of its own.
 */
class CreditSubmitAction(
    val fragment: CreditActivationFragment,
    val nationalCode: String,
    val phoneNumber: String,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        fragment.submitNationalCode(nationalCode, phoneNumber)
    }
}
