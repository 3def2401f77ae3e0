/*
 * Holds one advertised app as parsed by Gson, with each field bound to its JSON key by
 * @SerializedName. Every field is nullable, so a key missing from the JSON leaves that field null
 * rather than failing the parse.
 */
package app.ads.model

import com.google.gson.annotations.SerializedName
import app.model.App2

/**
 * Fields are private, and each getter below returns its stored value unchanged, null included.
 */
data class AdApp(
    @SerializedName("App")
    private val app: App2?,
    @SerializedName("bannerUrl")
    private val bannerUrl: String?,
    @SerializedName("contentType")
    private val contentType: Int?,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("descriptionAr")
    private val descriptionAr: String?,
    @SerializedName("descriptionEn")
    private val descriptionEn: String?,
    @SerializedName("descriptionFa")
    private val descriptionFa: String?,
    @SerializedName("descriptionTr")
    private val descriptionTr: String?,
    @SerializedName("iconUrl")
    private val iconUrl: String?,
    @SerializedName("maxVersionCode")
    private val maxVersionCode: Int?
) {
    fun getApp(): App2? {
        return app
    }

    fun getBannerUrl(): String? {
        return bannerUrl
    }

    fun getDescription(): String? {
        return description
    }

    fun getIconUrl(): String? {
        return iconUrl
    }

    /**
     * This is an Int? rather than an Int, so an absent value reads as null, never 0.
     */
    fun getMaxVersionCode(): Int? {
        return maxVersionCode
    }
}
