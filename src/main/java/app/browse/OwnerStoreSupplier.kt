package app.browse

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/**
 * Even indices supply the owner's ViewModelStore, all others its default creation extras
 * (or [CreationExtras.Empty] when the owner provides none).
 */
class OwnerStoreSupplier<T>(
    @JvmField val owner: Lazy<*>,
    @JvmField val caseIndex: Int,
) : Lambda<T>(0), () -> T {

    /**
     * The unchecked cast holds only while callers request ViewModelStore for even indices and
     * CreationExtras for odd ones.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        when (caseIndex) {
            // Every even case index yields the store and every odd one the extras, so a
            // store/extras pair must use consecutive even/odd indices or the cast to T fails.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28
            -> (owner.value as ViewModelStoreOwner).viewModelStore
            else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        } as T
}
