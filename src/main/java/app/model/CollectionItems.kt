/*
 * Gson models of the collection-items answer: a row holds one collection, whose count and results
 * sit beside each other, and each result wraps one App2. Every field is nullable, so a missing key
 * reads as null.
 */
package app.model

import com.google.gson.annotations.SerializedName

/** A collection whose entries each wrap one app, as the collection-items call returns it. */
data class CollectionItemsRow(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("collection")
    val collection: CollectionItems?
)

data class CollectionItems(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("results")
    val results: List<CollectionItem>?
)

data class CollectionItem(
    @SerializedName("app")
    val app: App2?
)
