/*
 * Gson maps one app entry in the store's JSON into App2, with each mapped field nullable because
 * it may be absent. The class is Serializable, and relatedCollectionName is mutable and starts as
 * null.
 */
package app.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class App2(
    @SerializedName("bannerUrl")
    val bannerUrl: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("nameEn")
    val nameEn: String?,
    @SerializedName("packageName")
    val packageName: String?,
    @SerializedName("ratingCount")
    val ratingCount: Int?,
    @SerializedName("ratingScore")
    val ratingScore: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("subscriptionPlansDeepLink")
    val subscriptionPlansDeepLink: String?,
    var relatedCollectionName: String? = null
) : Serializable {
    /** The app's name as the payment screen's title (ContentAction's paid cards). */
    val title: String? get() = name

    /**
     * Lists every field by hand, with the output labelled App rather than App2.
     */
    override fun toString(): String {
        return "App(bannerUrl=$bannerUrl, id=$id, name=$name, nameEn=$nameEn, packageName=$packageName, ratingCount=$ratingCount, ratingScore=$ratingScore, type=$type, subscriptionPlansDeepLink=$subscriptionPlansDeepLink, relatedCollectionName=$relatedCollectionName)"
    }
}
