/*
 * Gson maps the annotated JSON keys onto these fields; count and results may be absent from a
 * response, so both stay nullable.
 */
package app.home

import com.google.gson.annotations.SerializedName

/** A page of home rows (the channels' sub-collections): each row has an id, a title and a type. */
data class ItemListResult(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("results")
    val items: List<Item>?
) {
    /**
     * Gson does not enforce Kotlin nullability, so a missing id reads as 0.
     */
    data class Item(
        @SerializedName("id")
        val id: Int,
        @SerializedName("title")
        val title: String?,
        @SerializedName("type")
        val type: Int?
    )
}
