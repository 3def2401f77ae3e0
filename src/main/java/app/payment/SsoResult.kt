/*
 * Outcome codes of a single sign-on or package check, each with a fixed status number and a
 * message.
 */
package app.payment

/**
 * The outcome of a single sign-on or package check: status is the code the backend and the
 * calling app exchange (extra status_arg_key), message its text (status_message_arg_key).
 */
enum class SsoResult(val status: Int, val message: String) {
    /**
     * The status numbers run from 0 to 7 in declaration order. The number sent is status, not the
     * ordinal, so reordering the entries keeps the codes.
     */
    OK(0, "ok"),
    REJECT(1, "rejected by user"),
    BACK_PRESSED(2, "back pressed"),
    NOT_ACCESS(3, "no access"),
    PACKAGE_NAME_NOT_FOUND(4, "package name not found"),
    PUBLIC_KEY_INVALID(5, "public key invalid"),
    REGULAR_PROFILE_WITH_OUT_PHONE_NUMBER(6, "regular profile without phone number"),
    KID_PROFILE_NOT_ACCESS(7, "kid profile has no access")
}
