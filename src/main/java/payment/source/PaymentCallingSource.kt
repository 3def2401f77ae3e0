package payment.source

// The payment calling source is app.purchase.PaymentCallingSource; this package imports it under its own name.
typealias PaymentCallingSource = app.purchase.PaymentCallingSource
