package errors

// The backend error-code mapper is app.api.ErrorCodeMapper; this package imports it under its own name.
typealias ErrorCodeMapper = app.api.ErrorCodeMapper
