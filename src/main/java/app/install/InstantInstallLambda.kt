/*
 * Supplies one of the activity's three view-model inputs by selector: 0 gives the default factory,
 * 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.install

import ir.zenvovel.store.presentation.view.install.InstantInstallActivity

class InstantInstallLambda(val activityHolder: InstantInstallActivity, val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(selector) {
            0 -> return activityHolder.defaultViewModelProviderFactory
            1 -> return activityHolder.viewModelStore
            else -> return activityHolder.defaultViewModelCreationExtras
        }
    }
}
