/*
 * Carries the launch arguments of VoucherFragment, which reads them from the "voucher_fragment"
 * argument key. Every field is nullable, and the Parcelable methods keep null through a round
 * trip. writeToParcel and CREATOR must stay in the same field order.
 */
package app.payment

import android.os.Parcel
import android.os.Parcelable

internal data class VoucherFragmentArgumentsData(
    val productId: Int?,
    val appName: String?,
    val productName: String?,
    val purchaseToken: String?,
    val sourceSku: String?,
    val packageName: String?,
    val sourceUserId: String?,
    val identifier: String?,
    val payload: String?,
    val refId: String?,
    val phoneNumber: String?,
    val discountLink: String?,
    val isSupplierDiscountActive: Boolean?,
) : Parcelable {
    /**
     * Zero: nothing here is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /** Written in declaration order; CREATOR reads the fields back in the same order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue writes a type tag, so a null Int or Boolean comes back as null rather than 0
        // or false.
        dest.writeValue(productId)
        dest.writeString(appName)
        dest.writeString(productName)
        dest.writeString(purchaseToken)
        dest.writeString(sourceSku)
        dest.writeString(packageName)
        dest.writeString(sourceUserId)
        dest.writeString(identifier)
        dest.writeString(payload)
        dest.writeString(refId)
        dest.writeString(phoneNumber)
        dest.writeString(discountLink)
        dest.writeValue(isSupplierDiscountActive)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoucherFragmentArgumentsData> {
            // The arguments are read positionally, so adding a field means inserting it at the
            // same position here and in writeToParcel.
            override fun createFromParcel(parcel: Parcel) = VoucherFragmentArgumentsData(
                parcel.readValue(Int::class.java.classLoader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?
            )

            // Used by the platform to rebuild arrays of this type.
            override fun newArray(size: Int) = arrayOfNulls<VoucherFragmentArgumentsData>(size)
        }
    }
}
