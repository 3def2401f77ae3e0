/*
 * Gson models of the payment guide answer. Every field is nullable because Gson leaves absent JSON
 * keys null.
 */
package app.guide

import com.google.gson.annotations.SerializedName

/** The payment guide (guide/): the apps that take this payment, count of them shown. */
data class ProgressData(
    @SerializedName("count") val count: Int?,
    @SerializedName("apps") val apps: List<GuideApp>?
)

data class GuideApp(
    @SerializedName("name") val name: String?,
    @SerializedName("icon") val icon: String?
)
