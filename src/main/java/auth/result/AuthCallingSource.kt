package auth.result

/** The screen that sent the user to sign-in, passed as the "authentication_calling_source" extra. */
enum class AuthCallingSource {
    PAYMENT,
    OFF_SESSION_PAYMENT,
    SEARCH_FRAGMENT,
    UPDATE_FRAGMENT,
    APP_DETAILS_FRAGMENT,
    SSO,
}
