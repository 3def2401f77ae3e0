/*
 * statusCode is the integer clients receive; UNKNOWN is -1 and the real outcomes count up from 0.
 */
package payment.source

/** The payment outcome that a client app receives in the evvera_payment_result broadcast extra. */
enum class PaymentResultCode(val statusCode: Int) {
    UNKNOWN(-1),
    SUCCEED(0),
    FAILED(1),
    ALREADY_SUCCEED(2)
}
