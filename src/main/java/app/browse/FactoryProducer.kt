/*
 * Supplies a ViewModel factory lazily. It reads the owner only when invoked, uses the owner's
 * default factory if it has one, and otherwise falls back to the fragment's; kind is not read
 * here.
 */
package app.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * The factory producer of CollectionBrowseFragment's view-model lookups (as viewModels() takes it):
 * the owner's default factory, or the fragment's when the owner has none.
 */
class FactoryProducer(val fragment: Fragment, val owner: Lazy<*>, val kind: Int) : () -> ViewModelProvider.Factory {
    /**
     * Reading owner.value may create the owner on the first call; a null owner, or one without a
     * default factory, gives the fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
}
