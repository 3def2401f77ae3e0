package app.paging

import app.rates.UserRate

/**
 * Rates through store.api.rateChannel: from unchanged, to wrapped as the UserRate body.
 */
suspend fun fetchCount(
    store: ItemRepository,
    from: Int,
    to: Int,
) = store.api.rateChannel(from, UserRate(to))
