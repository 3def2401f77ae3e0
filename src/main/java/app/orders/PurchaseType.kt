/*
 * Names transaction record types by their numeric code; only 1 is named.
 */
package app.orders

/** The kind of a transaction record ([PurchaseRecord.type]); a purchase names the item bought. */
enum class PurchaseType(val type: Int) {
    PURCHASE(1)
}
