package billing

/** The payment type of a checkout (app.payment2.PaymentType). */
typealias PaymentType = app.payment2.PaymentType
