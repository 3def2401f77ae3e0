package app.network

/** The answer of an OTP request: its "result" code. */
typealias ActivationData = app.response.StatusResponse
