/*
 * Translates numeric fault codes from the server into ErrorCode values, with a catch-all for codes
 * it does not list.
 */
package app.api

object ErrorCodeMapper {

    /**
     * Only the listed codes map to specific values. Anything else, such as 0, 200 or a negative
     * number, falls through to ErrorCode.ERROR, so a code is told apart only once it has a branch
     * here.
     */
    fun fromCode(code: Int): ErrorCode {
        return when (code) {
            101 -> ErrorCode.NOT_DONE_YET
            103 -> ErrorCode.WRONG_OTP
            105 -> ErrorCode.ALREADY_DONE
            106 -> ErrorCode.NATIONAL_CODE_EXISTS
            115 -> ErrorCode.NOT_VALID_NATIONAL_CODE
            120 -> ErrorCode.SHAHKAR_CONTRADICTION
            121 -> ErrorCode.SHAHKAR_SERVER_ERROR
            123 -> ErrorCode.ORDER_PAID_SUCCESSFULLY
            124 -> ErrorCode.USER_WITH_NATIONAL_CODE_EXISTS
            128 -> ErrorCode.NOT_VALID_ORDER
            131 -> ErrorCode.VOD_LIMITATION_ERROR
            402 -> ErrorCode.DEFAULTED_USER
            403 -> ErrorCode.NO_VALID_SESSION_KEY
            404 -> ErrorCode.NOT_FOUND
            417 -> ErrorCode.INVALID_VOUCHER_CODE
            429 -> ErrorCode.TOO_MANY_REQUESTS
            else -> ErrorCode.ERROR
        }
    }

    fun fromName(name: String): ErrorCode {
        return when (name.lowercase()) {
            "ok" -> ErrorCode.OK
            else -> ErrorCode.OK
        }
    }

}
