package app.paging

/**
 * Same arguments as fetchTwoKeys, but routed to the fetcher's requestLoginOtp.
 */
suspend fun fetchTwoKeysAlt(repository: PageRepository, key: String, secondKey: String) =
    repository.fetcher.requestLoginOtp(mapOf("phone_number" to key, "country_code" to secondKey))
