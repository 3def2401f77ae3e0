/*
 * Lets installer code fetch the graph's PaymentTransaction from its component.
 */
package app.installer

import repository.PaymentTransaction

/** What the installer side reads from the app's component: the store repository. */
interface InstallerEntryPoint {
    fun paymentTransaction(): PaymentTransaction
}
