package app.payment

/** The result handler of a payment request with a discount code (PaymentResultHandler, kind 0). */
typealias DetailedPaymentResultHandler = PaymentResultHandler
