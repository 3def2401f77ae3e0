/*
 * Carries an author name read from the JSON key "name" as a Parcelable that writes only that one
 * string. Equality, hashing and toString all depend on the name alone.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import com.google.gson.annotations.SerializedName

class Author(
    @SerializedName("name") val name: String?,
) : Parcelable {


    override fun describeContents() = 0

    override fun hashCode(): Int {
    // A null name hashes to 0 through Kotlin's nullable hashCode, so two null-named authors are
    // equal and hash alike.
    return name.hashCode()
}
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Author) return false
        if (name != other.name) return false
        return true
    }

    override fun toString() = "Author(" +
            "name=$name" + ')'

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Author> = ParcelCreator<Author>(10)
    }

}
