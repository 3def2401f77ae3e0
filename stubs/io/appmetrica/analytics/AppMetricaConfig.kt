// Stand-in for the AppMetrica SDK's configuration (not served by Maven Central): holds the API key
// and user profile id the app activates with.
package io.appmetrica.analytics

class AppMetricaConfig private constructor(val apiKey: String, val userProfileID: String?) {

    class Builder internal constructor(private val apiKey: String) {
        private var userProfileID: String? = null

        fun withUserProfileID(userProfileID: String?): Builder = apply { this.userProfileID = userProfileID }

        fun build(): AppMetricaConfig = AppMetricaConfig(apiKey, userProfileID)
    }

    companion object {
        @JvmStatic
        fun newConfigBuilder(apiKey: String): Builder = Builder(apiKey)
    }
}
