package app.response

import com.google.gson.annotations.SerializedName

/** The payment backend's answer to accepting the terms or sending them by SMS: its status word. */
data class StatusResponse(
    @SerializedName("result") val status: String?
)
