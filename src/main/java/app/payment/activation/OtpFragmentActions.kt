package app.payment.activation

/**
 * The OTP step's two-argument actions (the result callbacks' OtpFragmentAction(fragment, kind)) are
 * PaymentResultAction's: 0 hands the activation result on, any other kind asks for a new code.
 */
fun OtpFragmentAction(fragment: OtpVerificationFragment, kind: Int) = PaymentResultAction(fragment, kind)
