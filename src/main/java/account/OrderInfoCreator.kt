/*
 * Rebuilds an OrderInfo from a parcel, reading each nullable field as a presence flag and then its
 * value.
 */
package account

import android.os.Parcel
import android.os.Parcelable

/** Reads an OrderInfo back in the order OrderInfo.writeToParcel writes it. */
class OrderInfoCreator : Parcelable.Creator<OrderInfo> {
    override fun createFromParcel(source: Parcel): OrderInfo {
        // A flag of 0 gives null and reads nothing more, and any other flag reads the next int, so
        // the ints 1, 5 give 5; the status name must match an enum constant, or valueOf throws.
        fun int() = if (source.readInt() == 0) null else source.readInt()
        return OrderInfo(
            int(), int(), int(), int(), int(), int(),
            if (source.readInt() == 0) null else source.readInt() == 1,
            source.readString(), source.readString(),
            if (source.readInt() == 0) null else OrderInfo.VoucherCodeStatus.valueOf(source.readString()!!)
        )
    }

    override fun newArray(size: Int): Array<OrderInfo?> = arrayOfNulls(size)
}
