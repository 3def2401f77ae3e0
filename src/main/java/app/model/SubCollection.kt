/*
 * Gson maps one sub-collection entry: id, name and type, all nullable. title is simply another
 * name for name.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SubCollection(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: Int?
) {
    /** The row title (the sub-collection's name). */
    val title: String? get() = name

    override fun toString(): String {
        return "SubCollection(id=$id, name=$name, type=$type)"
    }
}
