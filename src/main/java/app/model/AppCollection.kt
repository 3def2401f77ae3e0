/*
 * Gson maps one named collection, whose apps sit inside an AppList wrapper that holds a count
 * beside the list.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class AppCollection(
    @SerializedName("apps")
    val apps: AppList?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: Int?
) {
    override fun toString(): String {
        return "AppCollection(apps=$apps, id=$id, name=$name, type=$type)"
    }
}
