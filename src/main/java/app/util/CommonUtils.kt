package app.util

import android.os.Parcel

/** Helpers the shrunk build shares between the parcelable classes. */
object CommonUtils {
    /** Writes the presence marker, then the value. */
    @JvmStatic
    fun writeIntPair(dest: Parcel, marker: Int, value: Int) {
        dest.writeInt(marker)
        dest.writeInt(value)
    }
}
