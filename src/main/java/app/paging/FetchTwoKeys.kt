package app.paging

/**
 * Passes both keys to loginWithPhoneNumber in the same order they arrive.
 */
suspend fun fetchTwoKeys(repository: PageRepository, key: String, secondKey: String) =
    repository.fetcher.loginWithPhoneNumber(mapOf("phone_number" to key, "country_code" to secondKey))
