package app.payment2

/** The launcher PIN screen's mode codes are PassCodeAction's. */
typealias PinMode = PassCodeAction
