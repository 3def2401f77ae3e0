package app.payment

/** The account menu's page for users without active credit: the credit service section (CreditInfoFragment). */
typealias InactiveUserFragment = CreditInfoFragment

/** A result page's button or Back listener (InvoiceListener). */
typealias BackListener = InvoiceListener
