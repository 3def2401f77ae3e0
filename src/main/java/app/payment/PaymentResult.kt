package app.payment

import java.io.Serializable

/** A payment as the result page shows it: its id, creation time and state (a PurchaseStatus name). */
data class PaymentResult(
    val paymentId: String,
    val created_timestamp: String,
    val state: String,
) : Serializable
