/*
 * Every payment state is a singleton, and the finished state keeps its status in one shared
 * mutable field.
 */
package payment.state

import ir.zenvovel.store.model.payment.PaymentStatus

/** Where a client's in-app payment stands, as the billing service and the intent entry keep it. */
sealed interface PaymentState

object PaymentStates {
    object IDLE : PaymentState
    object CANCELED : PaymentState
    object INVENTORY_ISSUE : PaymentState
}

/** A finished payment whose outcome is one of the PaymentActivity statuses. */
object PaymentStateValue : PaymentState {
    /**
     * Shared by every user of the object, and null until a status is assigned.
     */
    var status: PaymentStatus? = null
}
