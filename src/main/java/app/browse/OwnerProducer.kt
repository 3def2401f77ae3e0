/*
 * Returns the fragment as the view-model store owner for every kind, so view models live in the
 * fragment's own store; kind is not read.
 */
package app.browse

import androidx.fragment.app.Fragment

/**
 * The owner producer of CollectionBrowseFragment's view-model lookups (as viewModels() takes it):
 * every kind yields the fragment itself, so each view model is stored in the fragment.
 */
class OwnerProducer(val fragment: Fragment, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = fragment
}
