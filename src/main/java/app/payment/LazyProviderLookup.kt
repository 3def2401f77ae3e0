/*
 * Resolves the owner lazily by kind: kind 17 casts target to a producer and calls it, and every
 * other kind casts target to the owner itself.
 */
package app.payment

import androidx.lifecycle.ViewModelStoreOwner

/**
 * The owner producer of a fragment's view-model lazy (as `by viewModels()` builds it): kind 16
 * gives the fragment itself, kind 17 asks the producer that it wraps.
 */
class LazyProviderLookup(val target: Any, val kind: Int) : () -> ViewModelStoreOwner {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ViewModelStoreOwner = when (kind) {
        17 -> (target as () -> ViewModelStoreOwner).invoke()
        else -> target as ViewModelStoreOwner
    }
}
