package channels

import model.ChannelItem
import serialization.SerializedField

/**
 * Both fields are nullable; a missing field in the payload leaves null.
 */
data class ChannelsSearchCollection(
    @field:SerializedField("count")
    val count: Int?,

    @field:SerializedField("results")
    val channels: List<ChannelItem>?
)
