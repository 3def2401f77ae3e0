package source

/** CallerSource is RequestSource under the name its callers import. */
typealias CallerSource = types.RequestSource
