package app.model

import com.google.gson.annotations.SerializedName

/**
 * The store backend's answer to a single sign-on request of another app: its verdict (status, an
 * app.payment.SsoResult code) and, when accepted, the app and the signed-in user.
 */
data class SsoResult(
    @SerializedName("status") val status: Int?,
    @SerializedName("package_name") val packageName: String?,
    @SerializedName("app_label") val appLabel: String?,
    @SerializedName("user_id") val userId: String?,
    @SerializedName("phone_number") val phoneNumber: String?
)
