/*
 * Gson target for a socket message: its type, a numeric status and a token, each possibly null.
 */
package app.payment2

import com.google.gson.annotations.SerializedName

data class WebSocketResult(
    @SerializedName("message_type")
    var messageType: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("token")
    var token: String? = null
)
