package app.payment2

/** The payment transaction broadcast's type codes are PaymentType's. */
typealias TransactionType = PaymentType
