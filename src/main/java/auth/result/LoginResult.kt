/*
 * Holds a login reply read by Gson, mapping its snake_case JSON keys to nullable fields.
 */
package auth.result

import com.google.gson.annotations.SerializedName

data class LoginResult(
        @SerializedName("phone_number") val phoneNumber:String?,
        @SerializedName("session_key") val sessionKey:String?,
        @SerializedName("session_status") val sessionStatus:Int?,
        @SerializedName("sms_sent") val smsSent:Boolean?
)
