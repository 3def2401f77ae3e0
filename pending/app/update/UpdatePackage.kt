package app.update

import B2.c_2
import java.io.Serializable

data class UpdatePackage(
    @c_2("id")         val id: Int? = null,
    @c_2("fileUrl")   val fileUrl: String? = null,
    @c_2("dataUrl")    val dataUrl: String? = null,
    @c_2("versionCode")        val versionCode: Int = 0,
    @c_2("versionName")        val versionName: String? = null,
    @c_2("size")         val sizeLabel: String? = null,
    @c_2("forceUpdate")         val isForceUpdate: Boolean = false,
    @c_2("changeLog")         val changeLog: String? = null,
    @c_2("dataSize")        val dataSize: Long = 0L,
    @c_2("hash")        val md5Hash: String? = null,
    @c_2("createdAt")         val createdAt: String? = null,
    @c_2("releaseType")        val releaseType: Int? = null,
) : Serializable {

    /**
     * Labels the output "Package", so logs will not show the class name UpdatePackage.
     */
    override fun toString(): String =
        "Package(id=$id, fileUrl=$fileUrl, dataUrl=$dataUrl, versionCode=$versionCode, versionName=$versionName" +
            ", sizeLabel=$sizeLabel, isForceUpdate=$isForceUpdate, changeLog=$changeLog, dataSize=$dataSize, md5Hash=" +
            "$md5Hash, createdAt=$createdAt, releaseType=$releaseType)"
}
