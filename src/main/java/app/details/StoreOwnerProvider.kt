/*
 * Picks the ViewModelProvider.Factory for the fragment's view models. The store owner's default
 * factory is used when it offers a non-null one; otherwise the fragment's own default factory is
 * returned. Both classes run the same logic.
 */
package app.details

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class StoreOwnerProvider(
    private val owner: AppDetailsFragment2,
    private val install: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke(): ViewModelProvider.Factory {
        // Reading install.value forces the Lazy, so the store owner is created only when a factory
        // is first requested.
        val store = install.value
        if (store is HasDefaultViewModelProviderFactory) {
            val nav: ViewModelProvider.Factory? = store.defaultViewModelProviderFactory
            if (nav != null) return nav
        }
        return owner.defaultViewModelProviderFactory
    }
}

class FreeStoreOwnerProvider(
    private val owner: AppDetailsFragment2,
    private val install: Lazy<ViewModelStoreOwner>
) {
    operator fun invoke(): ViewModelProvider.Factory {
        val store = install.value
        if (store is HasDefaultViewModelProviderFactory) {
            val nav: ViewModelProvider.Factory? = store.defaultViewModelProviderFactory
            if (nav != null) return nav
        }
        return owner.defaultViewModelProviderFactory
    }
}
