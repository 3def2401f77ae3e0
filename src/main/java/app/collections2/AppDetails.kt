/*
 * Models one app's store details as parsed by Gson from the SerializedName keys, plus local state
 * (appData, installationType, isDownloaded, installData) that has no key. equals and hashCode walk
 * the 23 constructor fields in declaration order, and writeToParcel encodes them in that same
 * order so a reader can decode them one after another. installData lives in the class body, so
 * equality, hashing, toString and parcelling all ignore it, and copyWithApks has to carry it
 * across by hand. toUpdateSummary reduces the object to its package name and the version code of
 * its first package entry.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import app.model.InstallSource
import app.update.UpdatePackage
import app.util.CommonUtils
import com.google.gson.annotations.SerializedName

/**
 * isDownloaded is the only non-nullable constructor field, which is why hashing and parcelling
 * handle it without a null branch.
 */
data class AppDetails (
    @field:SerializedName("id") var appId: Int?,
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("iconUrl") val iconUrl: String?,
    @field:SerializedName("bannerUrl") val bannerUrl: String?,
    @field:SerializedName("backgroundImageUrl") val backgroundImageUrl: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("packageName") var packageName: String?,
    @field:SerializedName("type") val type: Int?,
    @field:SerializedName("ratingScore") val ratingScore: Float?,
    @field:SerializedName("ratingCount") val ratingCount: Int?,
    @field:SerializedName("userRating") val userRating: Int?,
    @field:SerializedName("categories") val categories: List<Category>?,
    @field:SerializedName("parentalGuide") val parentalGuide: String?,
    @field:SerializedName("developerWebsite") val developerWebsite: String?,
    @field:SerializedName("Author") val author: Author?,
    @field:SerializedName("Apks") var apks: List<UpdatePackage?>?,
    @field:SerializedName("AppMedia") val appMedia: List<AppDetailsMedia>?,
    @field:SerializedName("CollectionApps") val collectionApps: List<AppDetailsCollection>?,
    @field:SerializedName("nameEn") val nameEn: String?,
    @field:SerializedName("hasEvveraPayment") val hasEvveraPayment: Boolean?,
    var appData: AppData?,
    var installationType: InstallSource?,
    var isDownloaded: Boolean
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested lists and objects compare through their own equals, so two details are equal only if
     * every category, media entry, collection and package entry also compares equal; installData
     * plays no part.
     */
    override fun equals(_other: Any?): Boolean {
        if (this === _other) {
            return true
        }

        if (_other !is AppDetails) {
            return false
        }

        if (appId != _other.appId) {
            return false
        }

        if (name != _other.name) {
            return false
        }

        if (iconUrl != _other.iconUrl) {
            return false
        }

        if (bannerUrl != _other.bannerUrl) {
            return false
        }

        if (backgroundImageUrl != _other.backgroundImageUrl) {
            return false
        }

        if (description != _other.description) {
            return false
        }

        if (packageName != _other.packageName) {
            return false
        }

        if (type != _other.type) {
            return false
        }

        if (ratingScore != _other.ratingScore) {
            return false
        }

        if (ratingCount != _other.ratingCount) {
            return false
        }

        if (userRating != _other.userRating) {
            return false
        }

        if (categories != _other.categories) {
            return false
        }

        if (parentalGuide != _other.parentalGuide) {
            return false
        }

        if (developerWebsite != _other.developerWebsite) {
            return false
        }

        if (author != _other.author) {
            return false
        }

        if (apks != _other.apks) {
            return false
        }

        if (appMedia != _other.appMedia) {
            return false
        }

        if (collectionApps != _other.collectionApps) {
            return false
        }

        if (nameEn != _other.nameEn) {
            return false
        }

        if (hasEvveraPayment != _other.hasEvveraPayment) {
            return false
        }

        if (appData != _other.appData) {
            return false
        }

        if (installationType !== _other.installationType) {
            return false
        }

        if (isDownloaded != _other.isDownloaded) {
            return false
        }

        return true
    }

    /**
     * isDownloaded, being non-null, always adds Boolean's hash of 1231 for true or 1237 for false,
     * while any null field adds 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (appId?.hashCode()?: 0)
        result = 31 * result + (name?.hashCode()?: 0)
        result = 31 * result + (iconUrl?.hashCode()?: 0)
        result = 31 * result + (bannerUrl?.hashCode()?: 0)
        result = 31 * result + (backgroundImageUrl?.hashCode()?: 0)
        result = 31 * result + (description?.hashCode()?: 0)
        result = 31 * result + (packageName?.hashCode()?: 0)
        result = 31 * result + (type?.hashCode()?: 0)
        result = 31 * result + (ratingScore?.hashCode()?: 0)
        result = 31 * result + (ratingCount?.hashCode()?: 0)
        result = 31 * result + (userRating?.hashCode()?: 0)
        result = 31 * result + (categories?.hashCode()?: 0)
        result = 31 * result + (parentalGuide?.hashCode()?: 0)
        result = 31 * result + (developerWebsite?.hashCode()?: 0)
        result = 31 * result + (author?.hashCode()?: 0)
        result = 31 * result + (apks?.hashCode()?: 0)
        result = 31 * result + (appMedia?.hashCode()?: 0)
        result = 31 * result + (collectionApps?.hashCode()?: 0)
        result = 31 * result + (nameEn?.hashCode()?: 0)
        result = 31 * result + (hasEvveraPayment?.hashCode()?: 0)
        result = 31 * result + (appData?.hashCode()?: 0)
        result = 31 * result + (installationType?.hashCode()?: 0)
        result = 31 * result + isDownloaded.hashCode()

        return result
    }

    /**
     * Some labels differ from the property names: appId prints as id, backgroundImageUrl as
     * backgroundUrl, apks as packages and appMedia as screenshots. installData is not printed.
     */
    override fun toString(): String {
        return "AppDetails(id=$appId, name=$name, iconUrl=$iconUrl, bannerUrl=$bannerUrl,"+
                " backgroundUrl=$backgroundImageUrl, description=$description, packageName=$packageName, "+
                "type=$type, ratingScore=$ratingScore, ratingCount=$ratingCount, userRating=$userRating, "+
                "categories=$categories, parentalGuide=$parentalGuide, developerWebsite=$developerWebsite, "+
                "author=$author, packages=$apks, screenshots=$appMedia, collectionApps=$collectionApps, "+
                "nameEn=$nameEn, hasEvveraPayment=$hasEvveraPayment, appData=$appData, " +
                "installationType=$installationType, isDownloaded=$isDownloaded)"
    }

    /**
     * Nullable scalars are written as a presence int followed by the value. Strings go straight to
     * writeString, which carries null itself, and isDownloaded is a bare 1 or 0 with no presence
     * int. Changing this order or adding a field means changing whatever reads the parcel in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (appId == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, appId!!)
        }
        dest.writeString(name)
        dest.writeString(iconUrl)
        dest.writeString(bannerUrl)
        dest.writeString(backgroundImageUrl)
        dest.writeString(description)
        dest.writeString(packageName)
        if (type == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, type)
        }
        if (ratingScore == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(ratingScore!!)
        }
        if (ratingCount == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, ratingCount)
        }
        if (userRating == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, userRating)
        }
        // A list is written as 1, its size, then each element's own encoding with no per-element
        // flag. Two categories give 1, 2, block, block; an empty list gives 1, 0; null gives only
        // 0.
        if (categories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categories.size)
            for (category in categories) {
                category.writeToParcel(dest, flags)
            }
        }
        dest.writeString(parentalGuide)
        dest.writeString(developerWebsite)
        if (author == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            author.writeToParcel(dest, flags)
        }
        // Package entries use Java serialization rather than Parcelable, with one
        // writeSerializable call per entry, including any null entries that the element type
        // allows.
        if (apks == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apks?.size!!)
            for (apk in apks!!) {
                dest.writeSerializable(apk)
            }
        }
        if (appMedia == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(appMedia.size)
            for (appDetailsMedia in appMedia) {
                appDetailsMedia.writeToParcel(dest, flags)
            }
        }
        // Each nested collection writes its own AppDetails list, so parcelling recurses through
        // collectionApps as deep as the data goes.
        if (collectionApps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(collectionApps.size)
            for (appDetailsCollection in collectionApps) {
                appDetailsCollection.writeToParcel(dest, flags)
            }
        }
        dest.writeString(nameEn)
        if (hasEvveraPayment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasEvveraPayment) 1 else 0)
        }
        // Nested objects follow the flag 1 with their own writeToParcel output, so the bytes of
        // appData and installationType appear inline here.
        if (appData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appData?.writeToParcel(dest, flags)
        }
        if (installationType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            installationType?.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isDownloaded) 1 else 0)
    }

    /** How the store installs the app once the queue has downloaded it; null installs nothing. */
    @field:SerializedName("installData")
    var installData: InstallData? = null

    /** The id the queue's download task carries for the app (its id). */
    fun queueId(): Int? = appId

    /**
     * For example, packageName a.b with a first package entry whose versionCode is 42 gives
     * UpdatePackageResult(packageName='a.b', versionCode=42).
     */
    fun toUpdateSummary():String {
        // Stays null when apks is null or empty, or when it starts with a null entry; only the
        // first entry is looked at.
        var versionCode:Int? = null
        if (apks != null) {
            val apk = (apks as MutableList<UpdatePackage>).firstOrNull()

            // The is-check filters out a null first entry, since the list's element type is
            // nullable.
            if (apk is UpdatePackage) {
                versionCode = apk.versionCode
            }

        }

        return "UpdatePackageResult(packageName='$packageName'"+
                ", versionCode=$versionCode)"
    }

    companion object {

        // Creator shared by several models, picked by index
        @JvmField
        val CREATOR = ParcelCreator<AppDetails>(7)

        /**
         * Builds a new instance that reuses every field reference from source except the package
         * list. installData is assigned after construction because the constructor has no
         * parameter for it; without that step the copy would lose it.
         */
        fun copyWithApks (source:AppDetails, apks: ArrayList<UpdatePackage>): AppDetails {
            return AppDetails(
                source.appId,
                source.name,
                source.iconUrl,
                source.bannerUrl,
                source.backgroundImageUrl,
                source.description,
                source.packageName,
                source.type,
                source.ratingScore,
                source.ratingCount,
                source.userRating,
                source.categories,
                source.parentalGuide,
                source.developerWebsite,
                source.author,
                apks,
                source.appMedia,
                source.collectionApps,
                source.nameEn,
                source.hasEvveraPayment,
                source.appData,
                source.installationType,
                source.isDownloaded
            ).apply { installData = source.installData }
        }

    }
}
