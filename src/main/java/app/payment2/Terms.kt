/*
 * Wraps a single nullable result string that Gson fills from the "result" key and that crosses a
 * Parcel as one string.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Terms(
    @SerializedName("result")
    val result: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Terms> {
        override fun createFromParcel(parcel: Parcel): Terms = Terms(parcel)
        override fun newArray(size: Int): Array<Terms?> = arrayOfNulls(size)
    }

    /**
     * Reads back the one string that writeToParcel writes, so a null result stays null.
     */
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(result)
    }
}
