package app.home

/** The rating answer that the rating row shows. */
typealias SuccessPayload = app.rates.OverallRate
