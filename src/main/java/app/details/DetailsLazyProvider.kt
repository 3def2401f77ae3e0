package app.details

import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity

/**
 * Dispatches on kind: 0 and 1 each map to one accessor of the activity, and every other value
 * falls back to i().
 */
internal class DetailsLazyProvider(
    private val activity: AppDetailsActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> activity.h()
            1 -> activity.p()
            else -> activity.i()
        }
}
