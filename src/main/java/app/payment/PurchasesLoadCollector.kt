/*
 * Passes the adapter through collectOnce to a mode-1 callback, which shows the empty state or
 * binds the grid.
 */
package app.payment

import app.viewmodel.ViewModelDelegates

suspend fun PurchasesFragment.collectLoad() {
    val callbackLoad = PurchasesVisibilityCallback(
        this, 1
    )
    ViewModelDelegates.collectOnce(adapter, callbackLoad)
}
