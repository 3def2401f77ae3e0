/*
 * Each constant carries the integer code passed to clients; UNKNOWN is -1 and NO_ERROR is 0.
 */
package payment.service

/**
 * The outcome of connecting a client app to the billing service, as the client receives it
 * (startServiceCommunication's return value, or the evvera_payment_connection_result extra).
 */
enum class ConnectionResult(val code: Int) {
    UNKNOWN(-1),
    NO_ERROR(0),
    INVALID_PACKAGE_NAME(1),
    SERVER_ERROR(2),
    INTERNET_ERROR(3)
}
