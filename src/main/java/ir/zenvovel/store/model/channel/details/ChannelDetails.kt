package ir.zenvovel.store.model.channel.details

import android.content.Context
import ir.zenvovel.store.R
import java.io.Serializable

/**
 * One channel's details as the channels backend gives them: the channel details screen shows them
 * and hands them on to the extra details screen (the "channel" extra).
 */
data class ChannelDetails(
    val id: Int,
    val name: String?,
    val title: String?,
    val description: String?,
    val summary: String?,
    val memberCount: String?,
    val link: String?,
    val createdAt: String?,
    val category: String?,
    val coverUrl: String?,
    val avatarUrl: String?,
    val bannerUrl: String?,
    val rate: Float?,
    val userRating: Int?,
    val price: Long?,
    val tags: List<String>?,
) : Serializable {
    /** The currency the price is given in, as the UI names it. */
    fun priceUnit(context: Context): String = context.getString(R.string.price_unit)
}
