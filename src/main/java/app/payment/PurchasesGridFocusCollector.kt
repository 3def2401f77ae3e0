/*
 * Makes the grid view unfocusable, then passes the adapter through collectUntilChanged to a mode-0
 * callback, which shows or hides the progress bar.
 */
package app.payment

import app.viewmodel.ViewModelDelegates

suspend fun PurchasesFragment.collectGridFocus() {

    val gridFocused = mGridContainer
    gridFocused.viewHolder?.view?.apply {
        isFocusable = false
        isFocusableInTouchMode = false
    }
    val callbackGridFocus = PurchasesVisibilityCallback(
        this, 0
    )
    ViewModelDelegates.collectUntilChanged(adapter, callbackGridFocus)
}
