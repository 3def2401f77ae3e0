/*
 * Makes the backend error codes visible under this package's name.
 */
package app.otp

typealias ErrorCode = app.api.ErrorCode
