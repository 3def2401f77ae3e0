/*
 * Lists the five outcomes that a billing result can report.
 */
package ir.zenvovel.store.model.payment

/** The billing outcome that PaymentService.resultFlow carries as the purchase_status extra. */
enum class PaymentStatus {
    PURCHASED,
    ALREADY_PURCHASED,
    CANCELED,
    ERROR,
    INVENTORY_ISSUE
}
