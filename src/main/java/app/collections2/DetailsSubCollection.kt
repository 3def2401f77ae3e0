/*
 * Holds a sub-collection's JSON fields, each of which may be absent: a nested DetailsCollection
 * under "CollectionCollection", creation and update times, creation source, id, name and type.
 * writeToParcel walks the fields in constructor order. A 0/1 presence flag goes before the nested
 * object and before each nullable Int, while strings are written directly.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import com.google.gson.annotations.SerializedName

data class DetailsSubCollection (
                                 @SerializedName("CollectionCollection") private val detailsCollection: DetailsCollection?,
                                 @SerializedName("createdAt") private val createdAt: String?,
                                 @SerializedName("creationSource") private val creationSource: Int?,
                                 @SerializedName("id") private val id: Int?,
                                 @SerializedName("name") private val name: String?,
                                 @SerializedName("type") private val type: Int?,
                                 @SerializedName("updatedAt") private val updatedAt: String?,
                                ) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null nested collection writes only 0. Otherwise the code writes 1 and then
        // DetailsCollection's own fields inline.
        if (detailsCollection == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The nested part has no fixed length. An all-null DetailsCollection writes five 0
            // flags and one null string, so the later fields have no fixed offset.
            detailsCollection.writeToParcel(dest, flags)
        }
        dest.writeString(createdAt)
        if (creationSource == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(creationSource)
        }

        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }

        // name has no flag, so a null name goes in as Parcel's null string.
        dest.writeString(name)
        if (type == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(type)
        }
        dest.writeString(updatedAt)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DetailsSubCollection> = ParcelCreator<DetailsSubCollection>(14)
    }
}
