/*
 * Describes one update release, parsed by Gson from JSON whose keys are given by the
 * SerializedName annotations, and is Serializable so it can be passed whole.
 */
package app.update

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdatePackage(
    @SerializedName("id")         val id: Int? = null,
    @SerializedName("fileUrl")   val fileUrl: String? = null,
    @SerializedName("dataUrl")    val dataUrl: String? = null,
    @SerializedName("versionCode")        val versionCode: Int = 0,
    @SerializedName("versionName")        val versionName: String? = null,
    @SerializedName("size")         val sizeLabel: String? = null,
    @SerializedName("forceUpdate")         val isForceUpdate: Boolean = false,
    @SerializedName("changeLog")         val changeLog: String? = null,
    @SerializedName("dataSize")        val dataSize: Long = 0L,
    @SerializedName("hash")        val md5Hash: String? = null,
    @SerializedName("createdAt")         val createdAt: String? = null,
    @SerializedName("releaseType")        val releaseType: Int? = null,
) : Serializable {

    /**
     * Replaces the generated toString with one that prints "Package(" and uses the Kotlin property
     * names, so sizeLabel and md5Hash appear under those names rather than the JSON keys size and
     * hash.
     */
    override fun toString(): String =
        "Package(id=$id, fileUrl=$fileUrl, dataUrl=$dataUrl, versionCode=$versionCode, versionName=$versionName" +
            ", sizeLabel=$sizeLabel, isForceUpdate=$isForceUpdate, changeLog=$changeLog, dataSize=$dataSize, md5Hash=" +
            "$md5Hash, createdAt=$createdAt, releaseType=$releaseType)"
}
