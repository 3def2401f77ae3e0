package app.otp

// The backend error codes are app.api.ErrorCode; this package imports them under its own name.
typealias ErrorCode = app.api.ErrorCode
