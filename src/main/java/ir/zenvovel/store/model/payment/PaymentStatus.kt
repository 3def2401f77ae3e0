package ir.zenvovel.store.model.payment

/** The outcome that PaymentActivity puts in its result as the purchase_status extra. */
enum class PaymentStatus {
    PURCHASED,
    ALREADY_PURCHASED,
    CANCELED,
    ERROR,
    INVENTORY_ISSUE
}
