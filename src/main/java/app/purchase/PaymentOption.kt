package app.purchase

/** A payment option that opens a payment page at url (ActionClickListener kind 2). */
class PaymentOption(val url: String?)
