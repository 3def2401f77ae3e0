/*
 * Pairs a category name with its CollectionApp record, both read from JSON. It parcels the
 * CollectionApp fields inline, then the name.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("CollectionApp") private val collectionApp: CollectionApp,
    @SerializedName("name") val name: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested record is written without a presence flag, so the name follows
        // CollectionApp's five values in the parcel.
        collectionApp.writeToParcel(dest, flags)
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = ParcelCreator<Category>(11)
    }
}
