/*
 * Holds the reply to a one-time-code check. Gson maps its snake_case session keys and its
 * camel-case fault keys to nullable fields. The profile type is declared in the class body rather
 * than in the constructor.
 */
package auth.result

import com.google.gson.annotations.SerializedName

data class VerifyOtpResult(
        @SerializedName("phone_number") val phoneNumber: String?,
        @SerializedName("session_key") val sessionKey: String?,
        @SerializedName("session_status") val sessionStatus:Int?,
        @SerializedName("faultCode") val faultCode: Int?,
        @SerializedName("faultMessage") val faultMessage:String?){

    /** The signed-in user's profile type (ProfileType.type). */
    @SerializedName("profile_type")
    val profileType: Int? = null

    /**
     * Lists the constructor fields only, so profileType never appears in this text.
     */
    override fun toString(): String {
        return "VerifyOtpResult(phoneNumber=$phoneNumber, sessionKey=$sessionKey, sessionStatus=$sessionStatus, faultCode=$faultCode, faultMessage=$faultMessage)"
    }
}
