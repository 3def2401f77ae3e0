package app.details

import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity

/**
 * Dispatches on kind: 0 and 1 each map to one accessor of the activity, and every other value
 * falls back to the creation extras.
 */
internal class DetailsLazyProvider<T>(
    private val activity: AppDetailsActivity,
    private val kind: Int,
) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        } as T
}
