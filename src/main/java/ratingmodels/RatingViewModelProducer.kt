/*
 * Picks one of the activity's view-model sources by kind and casts it to T without a check, so a
 * mismatched T fails only where the caller uses the result.
 */
package ratingmodels

import ir.zenvovel.store.presentation.view.rate.RatingActivity

/**
 * The producers of the rating screen's two lazy view models: 1 and 4 give the activity's
 * view-model store, 0 and 3 its factory, and any other kind its creation extras.
 */
class RatingViewModelProducer<T>(private val activity: RatingActivity, private val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        when (kind) {
            1, 4 -> activity.viewModelStore
            0, 3 -> activity.defaultViewModelProviderFactory
            else -> activity.defaultViewModelCreationExtras
        } as T
}
