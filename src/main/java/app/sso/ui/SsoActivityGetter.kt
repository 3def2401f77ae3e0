/*
 * Returns the activity's default view-model factory for kind 0 and its view-model store for kind
 * 1. Any other kind returns its default creation extras.
 */
package app.sso.ui

import ir.zenvovel.store.sso.presentation.view.SsoActivity
import kotlin.jvm.internal.Lambda

class SsoActivityGetter(val activity: SsoActivity, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return when (this.kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
