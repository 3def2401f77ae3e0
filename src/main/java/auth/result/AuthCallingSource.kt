/*
 * Lists the places that can start sign-in. A fixed array, built once when the companion loads,
 * holds the three sources that bypass onboarding.
 */
package auth.result

/**
 * The screen or flow that asked for sign-in; the login flow returns to it when it ends. Payment and
 * SSO callers are mid-task, so they go straight to the phone login without the onboarding.
 */
enum class AuthCallingSource {
    UPDATE_FRAGMENT, OFF_SESSION_PAYMENT, PAYMENT, SSO, SEARCH_FRAGMENT, APP_DETAILS_FRAGMENT;

    companion object {
        @JvmField
        val ONBOARDING_EXCLUDED_SOURCES = arrayOf(PAYMENT, OFF_SESSION_PAYMENT, SSO)
    }
}
