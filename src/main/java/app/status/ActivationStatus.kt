package app.status

/** ActivationStatus is AccountStatus under the name its callers import. */
typealias ActivationStatus = account.AccountStatus
