package device.info

/**
 * The query parameters that the store's collection requests carry besides page and limit
 * (name to value); empty when a request needs none.
 */
class PagingConfig(val params: Map<String, String> = emptyMap())
