/*
 * Describes one supplier's subscription entry as parsed by Gson. It holds a logo and a dark logo,
 * a deep link to subscription plans, and a nested SubscriptionStatus. Every field is nullable.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class SupplierSubscription(
    @SerializedName("logo") val logo: String?,
    @SerializedName("logo_dark") val darkLogo: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("subscription_plans_deep_link") val subscriptionPlansDeepLink: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("subscription_status") val subscriptionStatus: SubscriptionStatus?,
    @SerializedName("package_name") val packageName: String?
)
