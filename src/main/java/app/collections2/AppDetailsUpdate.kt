/*
 * Holds one update record parsed by Gson: version name and code, a force flag, a change log, an
 * APK URL and a title. It is not Parcelable. equals and hashCode compare all six fields, with
 * nulls hashing to 0, and only versionCode and apkUrl are public properties.
 */
package app.collections2

import com.google.gson.annotations.SerializedName

data class AppDetailsUpdate(
    @field:SerializedName("versionName") private var versionName: String?,
    @field:SerializedName("versionCode") val versionCode: Int?,
    @field:SerializedName("isForce") private var isForce: Boolean?,
    @field:SerializedName("changeLog") private var changeLog: String?,
    @field:SerializedName("apkUrl") val apkUrl: String?,
    @field:SerializedName("title") private var title: String?
) {
    /**
     * Two records with the same version code but a different title or change log are unequal,
     * because every field takes part in the comparison.
     */
    override fun equals(_other: Any?): Boolean {
        if (this === _other) {
            return true
        }

        if (_other !is AppDetailsUpdate) {
            return false
        }

        if (versionName != _other.versionName) {
            return false
        }

        if (versionCode != _other.versionCode) {
            return false
        }

        if (isForce != _other.isForce) {
            return false
        }

        if (changeLog != _other.changeLog) {
            return false
        }

        if (apkUrl != _other.apkUrl) {
            return false
        }

        if (title != _other.title) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (versionName?.hashCode() ?: 0)
        result = 31 * result + (versionCode?.hashCode() ?: 0)
        result = 31 * result + (isForce?.hashCode() ?: 0)
        result = 31 * result + (changeLog?.hashCode() ?: 0)
        result = 31 * result + (apkUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppDetailsUpdate(versionName=$versionName, versionCode=$versionCode," +
                " isForce=$isForce, changeLog=$changeLog, apkUrl=$apkUrl, title=$title)"
    }
}
