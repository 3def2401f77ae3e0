package app.sso.model

/**
 * The store backend's verdict on a calling app (its ssoResult code), and the outcomes that the SSO
 * screen returns to the caller as status_arg_key / status_message_arg_key.
 */
enum class SsoResultStatus(val status: Int, val message: String) {
    OK(0, "OK"),
    REGULAR_PROFILE_WITH_OUT_PHONE_NUMBER(1, "Regular profile without phone number"),
    KID_PROFILE_NOT_ACCESS(2, "Kid profile has no access"),
    PACKAGE_NAME_NOT_FOUND(3, "Package name not found"),
    PUBLIC_KEY_INVALID(4, "Public key invalid"),
    NOT_ACCESS(5, "Not access"),
    REJECT(6, "Rejected by user"),
    BACK_PRESSED(7, "Back pressed")
}
