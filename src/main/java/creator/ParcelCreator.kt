package creator

import android.os.Parcel
import android.os.Parcelable
import account.ProductInfo
import app.work.parcel.ConstraintsParcel

/**
 * The Parcelable.Creator that the shrunk build shares between parcelable classes; kind picks the
 * class (21: ProductInfo, 27: ConstraintsParcel).
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = when (kind) {
        21 -> ProductInfo(
            source.optInt(), source.optInt(), source.optInt(), source.optInt(), source.optInt(),
            source.readString(), source.readString(), source.optInt(), source.optInt()
        )
        27 -> ConstraintsParcel(source)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        21 -> arrayOfNulls<ProductInfo>(size)
        27 -> arrayOfNulls<ConstraintsParcel>(size)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as Array<T?>
}

/** An Int written as a presence marker (0 for null) followed by the value. */
private fun Parcel.optInt(): Int? = if (readInt() == 0) null else readInt()
