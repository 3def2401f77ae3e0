package creator

import android.os.Parcel
import android.os.Parcelable
import account.OrderInfo
import account.PaymentProductOrder
import account.ProductInfo
import app.payment2.UserInfo
import app.work.parcel.ConstraintsParcel

/**
 * The Parcelable.Creator that the shrunk build shares between parcelable classes; kind picks the
 * class (20: PaymentProductOrder, 21: ProductInfo, 27: ConstraintsParcel).
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = when (kind) {
        20 -> PaymentProductOrder(
            source.readString(),
            if (source.readInt() == 0) null else ProductInfo.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else OrderInfo.CREATOR.createFromParcel(source),
            source.readString(),
            source.optBoolean(),
            if (source.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(source),
            source.optBoolean(),
            source.optInt(),
            source.readString()
        )
        21 -> ProductInfo(
            source.optInt(), source.optInt(), source.optInt(), source.optInt(), source.optInt(),
            source.readString(), source.readString(), source.optInt(), source.optInt()
        )
        27 -> ConstraintsParcel(source)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as T

    override fun newArray(size: Int): Array<T?> = when (kind) {
        20 -> arrayOfNulls<PaymentProductOrder>(size)
        21 -> arrayOfNulls<ProductInfo>(size)
        27 -> arrayOfNulls<ConstraintsParcel>(size)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as Array<T?>
}

/** An Int written as a presence marker (0 for null) followed by the value. */
private fun Parcel.optInt(): Int? = if (readInt() == 0) null else readInt()

private fun Parcel.optBoolean(): Boolean? = if (readInt() == 0) null else readInt() == 1
