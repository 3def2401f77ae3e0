package app.paging

import app.rates.UserRate

/**
 * Passes from and to straight to store.api.rateApp (to as the UserRate body), adding no checks.
 */
suspend fun listRange(
    store: RangeRepository,
    from: Int,
    to: Int,
) = store.api.rateApp(from, UserRate(to))
