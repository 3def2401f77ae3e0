/*
 * The JSON "results" array becomes subCollections, next to count; either may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SubCollectionList(
    @SerializedName("count")
    val count: Int?,
    @SerializedName("results")
    val subCollections: List<SubCollection>?
) {
    override fun toString(): String {
        return "SubCollectionList(count=$count, subCollections=$subCollections)"
    }
}
