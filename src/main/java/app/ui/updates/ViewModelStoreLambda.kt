/*
 * Picks the ViewModelProvider.Factory for a view model whose owner comes from ownerLazy. Both
 * branches of kind behave the same way. The owner's own default factory is used when it offers
 * one, and otherwise the given UpdateFragment's factory is used. Reading ownerLazy.value forces
 * the owner, and the cast fails if the owner is not a ViewModelStoreOwner.
 */
package app.ui.updates

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(val fragment: UpdateFragment, val ownerLazy: Lazy<*>, val kind: Int) :
        Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
        override fun invoke(): ViewModelProvider.Factory {
            when (kind) {
                0 -> {
                    val owner = ownerLazy.value as ViewModelStoreOwner
                    return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null)
                            ?: fragment.defaultViewModelProviderFactory
                }
                else -> {
                    val owner = ownerLazy.value as ViewModelStoreOwner
                    return (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null)
                            ?: fragment.defaultViewModelProviderFactory
                }
            }
        }
    }
