package app.sso.model

/** The status of a single sign-on answer. */
typealias SsoResultStatus = app.payment.SsoResult
