package app.util

import android.os.Parcel

/**
 * The parcel helper that the app's models call as CommonUtils.writeIntPair; the shrunk build keeps
 * it in pending/app/util/CommonUtils.kt, a merged holder that does not compile.
 */
object CommonUtils {
    /** Writes value (a presence marker) and then integer. */
    @JvmStatic
    fun writeIntPair(parcel: Parcel, value: Int, integer: Int?) {
        parcel.writeInt(value)
        parcel.writeInt(integer!!)
    }
}
