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
    WEB_PAYMENT,
    UNKNOWN;

    companion object {
        /** The entry with this source code (the calling_source of a deep link), or null. */
        @JvmStatic
        fun fromCode(code: Int?): PaymentCallingSource? = code?.let { c -> entries.firstOrNull { it.sourceCode == c } }
    }
}
