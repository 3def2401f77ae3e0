package app.wrapper

/** The backend's fault codes, as the invoice's state collector maps them. */
typealias ErrorCode = app.api.ErrorCode
