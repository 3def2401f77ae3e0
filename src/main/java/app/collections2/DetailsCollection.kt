/*
 * Holds a collection entry's JSON fields, each of which may be absent: card size, creation time,
 * id, sub- and super-collection ids and weight. writeToParcel follows constructor order. Each
 * nullable Int becomes a presence flag, plus the value when present, so a null costs one int and a
 * set value two.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import com.google.gson.annotations.SerializedName

data class DetailsCollection (
    @SerializedName("cardSize") private val cardSize: Int?,
    @SerializedName("createdAt") private val createdAt: String?,
    @SerializedName("id") private val id: Int?,
    @SerializedName("subCollectionId") private val subCollectionId: Int?,
    @SerializedName("superCollectionId") private val superCollectionId: Int?,
    @SerializedName("weight") private val weight: Int?
) : Parcelable{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks null and flag 1 comes before the value. For example, cardSize 3 writes 1
        // then 3, while null writes just 0.
        if (cardSize == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cardSize)
        }
        // No flag is written here because Parcel.writeString accepts null directly.
        dest.writeString(createdAt)
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }

        // Each flag is written before its value, so a reader must check the flag before taking the
        // next int.
        if (subCollectionId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(subCollectionId)
        }

        if (superCollectionId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(superCollectionId)
        }

        if (weight == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(weight)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DetailsCollection> = ParcelCreator<DetailsCollection>(13)
    }
}
