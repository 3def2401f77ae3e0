/*
 * Models a collection entry inside app details, as parsed by Gson, with value equality, hashing
 * and a Parcel encoding. Only collectionId is public; the other fields are private and are reached
 * here only through equals, hashCode, toString and writeToParcel. Its apps are AppDetails, whose
 * own collectionApps hold more of these entries, so equality, hashing and parcelling recurse
 * through that nesting.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import app.util.CommonUtils
import com.google.gson.annotations.SerializedName

data class AppDetailsCollection (
    @field:SerializedName("id") private val detailsId: Int?,
    @field:SerializedName("collectionId") val collectionId: Int?,
    @field:SerializedName("name") private val name: String?,
    @field:SerializedName("type") private val type: Int?,
    @field:SerializedName("subCollections") private val subCollections: List<DetailsSubCollection>?,
    @field:SerializedName("Apps") private val apps: List<AppDetails>?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(_other: Any?): Boolean {
        if (this === _other) {
            return true
        }

        if (_other !is AppDetailsCollection) {
            return false
        }

        if (detailsId != _other.detailsId) {
            return false
        }

        if (collectionId != _other.collectionId) {
            return false
        }

        if (name != _other.name) {
            return false
        }

        if (type != _other.type) {
            return false
        }

        if (subCollections != _other.subCollections) {
            return false
        }

        if (apps != _other.apps) {
            return false
        }

        return true
    }

    /**
     * Nulls count as 0. For lists the hash comes from the element hashes, so hashing a large apps
     * list walks every nested AppDetails and its own collections.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (detailsId?.hashCode()?: 0)
        result = 31 * result + (collectionId?.hashCode()?: 0)
        result = 31 * result + (name?.hashCode()?: 0)
        result = 31 * result + (type?.hashCode()?: 0)
        result = 31 * result + (subCollections?.hashCode()?: 0)
        result = 31 * result + (apps?.hashCode()?: 0)

        return result
    }

    /**
     * Prints detailsId under the label id and subCollections as detailsSubCollections.
     */
    override fun toString(): String {
        return "AppDetailsCollection(id=$detailsId, collectionId=$collectionId,"+
                " name=$name, type=$type, detailsSubCollections=$subCollections, apps=$apps)"
    }

    /**
     * The order is detailsId, collectionId, name, type, subCollections, apps. Int fields write a
     * presence int (0 when null) before the value. Each list writes 1, its size, then every
     * element's own encoding, or just 0 when it is null; for example, three apps give 1, 3 and
     * three AppDetails blocks.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (detailsId == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, detailsId)
        }
        if (collectionId == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, collectionId)
        }
        dest.writeString(name)
        if (type == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, type)
        }
        if (subCollections == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subCollections.size)
            for (detailsSubCollection in subCollections) {
                detailsSubCollection.writeToParcel(dest, flags)
            }
        }
        if (apps == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(apps.size)
            for (appDetails in apps) {
                appDetails.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        // Creator shared by several models, picked by index
        @JvmField
        val CREATOR = ParcelCreator<AppDetailsCollection>(8)
    }
}
