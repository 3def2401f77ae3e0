package app.sso.model

/** The single sign-on outcome (status code and message), as the SSO screens' callbacks import it. */
typealias SsoResult = app.payment.SsoResult
