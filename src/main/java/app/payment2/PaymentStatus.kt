package app.payment2

/** A transaction's status code with its message (FAILED, PENDING, SUCCESS). */
typealias PaymentStatus = PaymentStatusMessage
