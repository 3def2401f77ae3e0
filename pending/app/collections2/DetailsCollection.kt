package app.collections2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.signin.internal.c_2
import serialization.Json

data class DetailsCollection (
    @Json("cardSize") private val cardSize: Int?,
    @Json("createdAt") private val createdAt: String?,
    @Json("id") private val id: Int?,
    @Json("subCollectionId") private val subCollectionId: Int?,
    @Json("superCollectionId") private val superCollectionId: Int?,
    @Json("weight") private val weight: Int?
) : Parcelable{
    override fun describeContents() = 0

    /**
     * Each nullable Int is written as a flag, 0 for null or 1, followed by the value only when the
     * flag is 1, so a null takes one int and a value takes two.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cardSize == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(cardSize)
        }
        // createdAt has no flag because the string write carries null itself.
        dest.writeString(createdAt)
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }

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
        val CREATOR: Parcelable.Creator<DetailsCollection> = c_2(13) as Parcelable.Creator<DetailsCollection>
    }
}
