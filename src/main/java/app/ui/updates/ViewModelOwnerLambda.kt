/*
 * Returns either the ViewModelStore or the default creation extras of a lazily obtained
 * ViewModelStoreOwner, as picked by kind. Kinds 0 and 2 return the store. Every other kind returns
 * the owner's default extras, or CreationExtras.Empty when the owner has no default factory.
 * Reading ownerLazy.value forces the owner into being.
 */
package app.ui.updates

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class ViewModelOwnerLambda(val ownerLazy: Lazy<*>, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> return (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            1 -> {
                val owner = ownerLazy.value as ViewModelStoreOwner
                return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null)
                        ?: CreationExtras.Empty
            }
            2 -> return (ownerLazy.value as ViewModelStoreOwner).viewModelStore
            else -> {
                val owner = ownerLazy.value as ViewModelStoreOwner
                return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else null)
                        ?: CreationExtras.Empty
            }
        }
    }
}
