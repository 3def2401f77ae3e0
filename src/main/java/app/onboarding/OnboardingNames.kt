/*
 * Makes the onboarding fragment and its calling source visible under app.onboarding names.
 */
package app.onboarding

typealias OnboardingFragment = onboarding.OnboardingFragment
typealias OnboardingSource = onboarding.OnboardingCallingSource
