package app.paging

/**
 * Passes from, to and key unchanged to store.api.submitReport (app id, then a report body); no range check.
 */
suspend fun deleteByKey(
    store: RangeRepository,
    from: Int,
    to: Int,
    key: String,
) = store.api.submitReport(from, mapOf("type" to to, "description" to key))
