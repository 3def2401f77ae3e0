package app.model

/** TermsPageResponse is Terms under the name its callers import. */
typealias TermsPageResponse = app.payment2.Terms
