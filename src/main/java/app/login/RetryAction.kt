package app.login

import app.payment.PaymentMainFragment

/**
 * What the internet-problem dialog's retry repeats, by kind: 1 asks for a sign-in code for the
 * phone number again, 2 asks for a new one-time code, 3 sends the entered code again, 7 reloads the
 * payment details of the package.
 */
class RetryAction(val kind: Int, val target: Any, val first: String, val second: String = "") : () -> Unit {

    constructor(fragment: PhoneLoginFragment, phone: String) : this(1, fragment, phone)

    /** kind 0 repeats the code request (phone number, session key), any other kind the check (session key, code). */
    constructor(fragment: OtpVerificationFragment, first: String, second: String, kind: Int) :
        this(if (kind == 0) 2 else 3, fragment, first, second)

    override fun invoke() {
        when (kind) {
            1 -> (target as PhoneLoginFragment).requestCode(first)
            2 -> (target as OtpVerificationFragment).requestOtpVerification(first, second)
            3 -> (target as OtpVerificationFragment).submitOtp(first, second)
            7 -> (target as PaymentMainFragment).loadPaymentDetails(first)
            else -> throw IllegalArgumentException("No retry of kind $kind")
        }
    }
}
