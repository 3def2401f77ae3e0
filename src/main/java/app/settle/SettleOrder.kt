/*
 * Holds a settlement response mapped by Gson from snake_case JSON keys; each field is nullable and
 * defaults to null.
 */
package app.settle

import app.payment2.UserInfo
import com.google.gson.annotations.SerializedName

data class SettleOrder(
    @SerializedName("pay_link") val payLink: String? = null,
    @SerializedName("ref_id") val refId: String? = null,
    @SerializedName("show_sms_button") val showSmsButton: Boolean? = null,
    @SerializedName("user_info") val userInfo: UserInfo? = null,
)
