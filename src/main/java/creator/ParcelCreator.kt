package creator

import android.os.Parcel
import android.os.Parcelable
import app.work.parcel.ConstraintsParcel

/**
 * The Parcelable.Creator that the shrunk build shares between parcelable classes; kind picks the
 * class (27: ConstraintsParcel).
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = when (kind) {
        27 -> ConstraintsParcel(source)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        27 -> arrayOfNulls<ConstraintsParcel>(size)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as Array<T?>
}
