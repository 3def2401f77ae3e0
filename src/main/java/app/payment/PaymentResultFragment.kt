package app.payment

/** The payment and activation result page is the one result screen, ShowResultFragment. */
typealias PaymentResultFragment = ShowResultFragment
