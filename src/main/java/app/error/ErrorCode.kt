package app.error

// The backend error codes are app.api.ErrorCode; this package imports them under its own name.
typealias ErrorCode = app.api.ErrorCode

/** An error answer's body (faultCode, faultMessage, ...) is app.api.ApiResponse. */
typealias ErrorResponse = app.api.ApiResponse
