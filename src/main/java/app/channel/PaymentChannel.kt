/*
 * Gson models of a channel and of a page of channels, with the JSON keys fixed by SerializedName;
 * two extra fields carry the row context set after parsing. These fields are outside the
 * constructor, so equals, hashCode and copy ignore them.
 */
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
) {
    /** The sub-collection whose row lists the channel (a details screen's related row). */
    @SerializedName("subCollection")
    var relatedRowId: Int? = null

    /** The name of the row the channel was picked from, for the click's analytics. */
    var rowName: String? = null

    /** ContentAction's names: the row name (rowName) and the channel's title. */
    var category: String?
        get() = rowName
        set(value) {
            // category is just another name for rowName; writing either changes the same field.
            rowName = value
        }
    /**
     * Read-only and always equal to title.
     */
    val name: String? get() = title
}

/** One page of channels with the total count. */
data class PaymentChannelPage(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("results")
    val results: List<PaymentChannel>?
)
