package app.channel

import com.google.gson.annotations.SerializedName

/** A channel as the channels backend lists it in a sub-collection. */
data class PaymentChannel(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("packageName")
    val packageName: String?
)

/** One page of channels with the total count. */
data class PaymentChannelPage(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("results")
    val results: List<PaymentChannel>?
)
