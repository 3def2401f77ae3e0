/*
 * Holds one media entry of an app, a raw type code plus a URL, with a typed view of the code,
 * value equality and a Parcel encoding.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import app.util.CommonUtils
import com.google.gson.annotations.SerializedName

data class AppDetailsMedia (
    @field:SerializedName("type") private var mediaType: Int?,
    @field:SerializedName("url") var url: String?
): Parcelable {

    /**
     * Matches the raw code against the enum's codes: 1 gives IMAGE and 2 gives VIDEO. Null, 3 and
     * even -1 fall through to NONE, since NONE is reached only through the else branch.
     */
    fun getMediaType(): MediaType {
        return if (mediaType == MediaType.IMAGE.type) {
            MediaType.IMAGE
        } else if (mediaType == MediaType.VIDEO.type) {
            MediaType.VIDEO
        } else {
            MediaType.NONE
        }
    }

    enum class MediaType(val type:Int) {
        IMAGE(1),
        VIDEO(2),
        NONE(-1)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(_other: Any?): Boolean {
        if (this === _other) {
            return true
        }

        if (_other !is AppDetailsMedia) {
            return false
        }

        if (url != _other.url) {
            return false
        }

        if (mediaType != _other.mediaType) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (url?.hashCode()?: 0)
        result = 31 * result + (mediaType?.hashCode()?: 0)

        return result
    }

    override fun toString(): String {
        return "AppDetailsMedia(url=$url, mediaType=$mediaType)"
    }

    /**
     * Writes url before mediaType, the reverse of constructor order, so a reader must read the
     * string first. mediaType follows as a presence int (0 for null), then the code.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        if (mediaType == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, mediaType!!)
        }
    }

    companion object {
        // Creator shared by several models, picked by index
        @JvmField
        val CREATOR = ParcelCreator<AppDetailsMedia>(9)
    }
}
