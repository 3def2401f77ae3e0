package errors

/** ErrorResponse is ApiResponse under the name its callers import. */
typealias ErrorResponse = app.api.ApiResponse
