package app.otp

import com.google.gson.annotations.SerializedName

/** The payment backend's answer to an OTP check: its status word, or the fault code of a refusal. */
data class OtpVerifyResponse(
    @SerializedName("result") val errorCode: String? = null,
    @SerializedName("faultCode") val code: String? = null
)
