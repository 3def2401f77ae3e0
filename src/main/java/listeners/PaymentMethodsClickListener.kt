package listeners

/** The "other payment methods" button's listener (app.details.ActionClickListener kind 3: checkout). */
typealias PaymentMethodsClickListener = app.details.ActionClickListener
