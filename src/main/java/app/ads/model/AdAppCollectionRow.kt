/*
 * Describes one named row whose JSON "apps" object is parsed into an AdAppCollection, with id and
 * type mapped beside it and every field nullable.
 */
package app.ads.model

import com.google.gson.annotations.SerializedName

data class AdAppCollectionRow(
    @SerializedName("apps")
    private val adAppCollection: AdAppCollection?,
    @SerializedName("id")
    private val id: Int?,
    @SerializedName("name")
    private val name: String?,
    @SerializedName("type")
    private val type: Int?
    ) {
    
    fun getAdAppCollection(): AdAppCollection?{
        return adAppCollection
    }

    fun getName(): String? {
        return name
    }

}
