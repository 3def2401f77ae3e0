/*
 * The source string is also the preference key that OnboardingFragment sets to true after the last
 * screen.
 */
package onboarding

/**
 * Where the credit-service activation was opened from (the onboardingCallingSource extra); each
 * source keeps its own "onboarding seen" flag, under its source name.
 */
enum class OnboardingCallingSource(val source: String) {
    INVOICE("invoice"),
    LAUNCHER_PROFILE("launcher_profile")
}
