package app.purchase

/**
 * Entries given no code keep -1, so sourceCode is not unique; only six entries carry codes 1 to 6.
 */
enum class PaymentCallingSource(val sourceCode: Int = -1) {
    PAYMENT_PURCHASE_BY_SOURCE_SKU,
    PAYMENT_PURCHASE_VIA_EVVERA,
    PAYMENT_PURCHASE_VIA_BUNDLE,
    PAYMENT_PURCHASE_VIA_JSON,
    PAYMENT_PURCHASE_UNDEFINED,
    PAYMENT_PURCHASE_WITH_PRICING,
    PAYMENT_PURCHASE_GATEWAY,
    SUPPLIER_SUBSCRIPTION(6),
    APPS_PAYMENT_ROW(5),
    LAUNCHER_APPS_PAYMENT_ROW(4),
    LAUNCHER_OFF_SESSION_DETAIL_PAGE(3),
    LAUNCHER_DETAIL_PAGE(2),
    LAUNCHER_PROFILE(1),
    UNKNOWN,
    WEB_PAYMENT;

    companion object {
        /** The entry whose sourceCode is the given one (a deep link's calling_source); null if none. */
        fun fromCode(code: Int?): PaymentCallingSource? =
            entries.firstOrNull { it.sourceCode > 0 && it.sourceCode == code }
    }
}
