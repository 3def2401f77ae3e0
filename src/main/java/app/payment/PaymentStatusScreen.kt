package app.payment

import account.OrderInfo

/** The invoice screen, as the retry of its status request (ActionDispatcher kind 2) names it. */
typealias PaymentStatusScreen = PaymentInvoiceFragment

/** What the invoice's order request hands its answer to (PaymentResultCallback kind 0). */
typealias PaymentStatusParams = (OrderInfo?) -> Unit

/** The fragment shown once the OTP is verified (ActionDispatcher kind 7). */
typealias VerificationTarget = androidx.fragment.app.Fragment
