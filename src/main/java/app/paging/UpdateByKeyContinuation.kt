package app.paging

/**
 * Passes from, to and key unchanged to store.api.submitFeedback (app id, then a feedback body); no range check.
 */
suspend fun updateByKey(
    store: RangeRepository,
    from: Int,
    to: Int,
    key: String,
) = store.api.submitFeedback(from, mapOf("type" to to, "description" to key))
