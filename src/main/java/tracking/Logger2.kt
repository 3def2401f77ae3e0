package tracking

import app.util2.reportOnboardingPageImpression

/** Onboarding analytics, as this package names the app.util2.Logger2 helper. */
object Logger2 {
    /** onboarding_page_impression. */
    @JvmStatic
    fun logStep(page: Int, actionType: String?) = reportOnboardingPageImpression(page, actionType)
}
