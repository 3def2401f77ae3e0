package app.model

/** PaymentActivationResult is ActivationResult under the name its callers import. */
typealias PaymentActivationResult = app.payment2.ActivationResult
