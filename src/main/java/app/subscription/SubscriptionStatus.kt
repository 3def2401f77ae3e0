/*
 * Maps a subscription status JSON object from snake_case keys; both fields may be null.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class SubscriptionStatus(
    @SerializedName("has_subscription") val hasSubscription: Boolean?,
    @SerializedName("description") val description: String?
)
