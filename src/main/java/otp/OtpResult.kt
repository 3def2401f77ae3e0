package otp

import com.google.gson.annotations.SerializedName

/** The backend's answer to a request for a new sign-in code: its status, null when absent. */
data class OtpResult(
        @SerializedName("status") val status: String?
)
