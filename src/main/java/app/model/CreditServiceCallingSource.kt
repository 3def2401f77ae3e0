package app.model

/** CreditServiceCallingSource is CallingSource under the name its callers import. */
typealias CreditServiceCallingSource = app.payment2.CallingSource
