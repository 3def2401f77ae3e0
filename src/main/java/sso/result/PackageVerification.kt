package sso.result

import com.google.gson.annotations.SerializedName

/**
 * The backend's answer on a calling app (package name and signature): ssoResult is an
 * app.payment.SsoResult status; the names and icon describe the app.
 */
data class PackageVerification(
        @SerializedName("sso_result") val ssoResult: Int?,
        @SerializedName("name") val name: String?,
        @SerializedName("name_fa") val nameFa: String?,
        @SerializedName("icon") val icon: String?
)
