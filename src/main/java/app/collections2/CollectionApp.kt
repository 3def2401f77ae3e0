/*
 * Models one app's entry in a collection, read from JSON: app id, collection id, its own id,
 * weight and creation time. It flattens these to a Parcel as four ints and one string. The data
 * class supplies equals over all five fields, while hashCode and toString are written out by hand.
 * writeToParcel uses the same field order as those two.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import com.google.gson.annotations.SerializedName

data class CollectionApp(
    @SerializedName("AppId") private val appId: Int,
    @SerializedName("collectionId") private val collectionId: Int,
    @SerializedName("id") private val id: Int,
    @SerializedName("weight") private val weight: Int,
    @SerializedName("createdAt") private val createdAt: String,
) : Parcelable {
    override fun describeContents() = 0

    // Hashes and prints fields in declaration order, not constructor order
    override fun hashCode(): Int {
        // Each step uses the usual 31-multiplier combine. For example, appId 1 and collectionId 2
        // give 31*1+2 = 33 before createdAt is mixed in.
        var result = appId.hashCode()
        result = 31 * result + collectionId.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + weight.hashCode()
        return result
    }

    override fun toString() = "CollectionApp(appId=$appId, collectionId=$collectionId, createdAt=$createdAt, id=$id, weight=$weight)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(appId)
        dest.writeInt(collectionId)
        // createdAt sits between the ints here, so any reader of this parcel must follow this
        // order, not the constructor's.
        dest.writeString(createdAt)
        dest.writeInt(id)
        dest.writeInt(weight)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionApp> = ParcelCreator<CollectionApp>(12)
    }
}
