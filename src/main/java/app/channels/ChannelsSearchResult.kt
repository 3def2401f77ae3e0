package app.channels

import app.channel.PaymentChannel
import com.google.gson.annotations.SerializedName

/** One page of channels found by a text search, with the total count. */
data class ChannelsSearchResult(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("results")
    val results: List<PaymentChannel>?
)
