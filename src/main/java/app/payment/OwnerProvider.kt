package app.payment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Acts as a lazy factory for either a ViewModelStore or CreationExtras, chosen by kind; the owner
 * is resolved only when invoked.
 */
class OwnerProvider(
    @JvmField val ownerLazy: Lazy<ViewModelStoreOwner>,
    @JvmField val kind: Int,
) : () -> Any {
    // Even kinds up to 28 yield the owner's ViewModelStore; every other kind yields its default CreationExtras.
    override operator fun invoke(): Any =
        when (kind) {
            // Owners without a default factory get CreationExtras.Empty instead of failing.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 ->
                ownerLazy.value.viewModelStore
            else ->
                (ownerLazy.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
}
