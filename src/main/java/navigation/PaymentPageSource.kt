package navigation

/** Where a payment page was opened from (app.purchase.PaymentCallingSource). */
typealias PaymentPageSource = app.purchase.PaymentCallingSource
