package app.transactions

/** A purchase's payment method: its code and the string that names it. */
typealias PurchaseStatus = app.purchases.PaymentMethod
