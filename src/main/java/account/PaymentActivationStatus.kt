package account

/** The payment activation's status codes are the account's credit status codes. */
typealias PaymentActivationStatus = AccountStatus
