/*
 * Gson maps a group of sub-collections, nested in a SubCollectionList. data returns that same list
 * under another name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SubCollectionGroup(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("subCollections")
    val subCollections: SubCollectionList?,
    @SerializedName("type")
    val type: Int?
) {
    /** The sub-collection list, as the store's row loaders read it. */
    val data: SubCollectionList? get() = subCollections

    override fun toString(): String {
        // Labels the output SubCollections, not the class name.
        return "SubCollections(id=$id, name=$name, subCollections=$subCollections, type=$type)"
    }
}
