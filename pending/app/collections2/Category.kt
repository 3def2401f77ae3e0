package app.collections2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.signin.internal.c_2
import serialization.Json

data class Category(
    @Json("CollectionApp") private val collectionApp: CollectionApp,
    @Json("name") val name: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested app's fields are written inline before name, so a reader must take them in
        // this same order.
        collectionApp.writeToParcel(dest, flags)
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Category> = c_2(11) as Parcelable.Creator<Category>
    }
}
