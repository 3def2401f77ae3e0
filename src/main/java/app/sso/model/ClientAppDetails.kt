package app.sso.model

import com.google.gson.annotations.SerializedName

/** The store backend's answer on a client app checked by package name and signature. */
data class ClientAppDetails(
    @field:SerializedName("ssoResult") val ssoResult: Int?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("nameFa") val nameFa: String?,
    @field:SerializedName("icon") val icon: String?
)
