/*
 * Gson-mapped search response that holds a count and a list of payment channels, both nullable.
 */
package channels

import app.channel.PaymentChannel
import com.google.gson.annotations.SerializedName

data class ChannelsSearchCollection(
    @field:SerializedName("count")
    val count: Int?,

    @field:SerializedName("results")
    val channels: List<PaymentChannel>?
)
