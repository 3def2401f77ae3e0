package app.payment2

/** The voucher errors (code, message, minimum price) are PromoError's. */
typealias VoucherError = PromoError
