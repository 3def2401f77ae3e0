/*
 * Carries the payment method page's inputs through a Bundle as a hand-written Parcelable. Every
 * field is written and read in the same fixed order, so adding, removing or reordering a field
 * means changing writeToParcel and createFromParcel together, or every later field reads the wrong
 * bytes. The computed from, deepLink and title are not written, because they derive from stored
 * fields.
 */
package app.payment

import account.PaymentProductOrder
import android.os.Parcel
import android.os.Parcelable
import app.payment2.CallingSource
import app.payment2.PaymentType
import app.purchase.PaymentCallingSource

/**
 * The payment method selection page's arguments (CreditPaymentFragment), passed under
 * "payment_method_selection_fragment"; PaymentIntentHandler fills them after an activation.
 * productInfo is the order being paid.
 */
data class PaymentMethodArgs(
    val packageName: String?,
    val sourceSku: String?,
    val purchaseToken: String?,
    val appName: String?,
    val userId: String?,
    val payload: String?,
    val identifier: String?,
    val price: Int,
    val discount: Int,
    val productInfo: PaymentProductOrder?,
    val callingSource: PaymentCallingSource?,
    val creditServiceCallingSource: CallingSource?,
    val paymentType: PaymentType?,
    val titleFa: String?,
    val titleEn: String?,
    val titleAr: String?,
    val titleTr: String?,
) : Parcelable {
    /** Where the payment page was opened from (the page's name for callingSource). */
    val from: PaymentCallingSource? get() = callingSource

    /** The paid app's package, which the credit result handlers give the result sheet first. */
    val deepLink: String? get() = packageName
    /**
     * title is also the package name, because it returns deepLink.
     */
    val title: String? get() = deepLink

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    /** Written in declaration order (enums by name); CREATOR reads the fields back in the same order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(sourceSku)
        dest.writeString(purchaseToken)
        dest.writeString(appName)
        dest.writeString(userId)
        dest.writeString(payload)
        dest.writeString(identifier)
        // price and discount are non-null Ints written as plain ints; the nullable strings around
        // them may be written as null.
        dest.writeInt(price)
        dest.writeInt(discount)
        // productInfo goes as a nested Parcelable and is read back with PaymentProductOrder's
        // class loader.
        dest.writeParcelable(productInfo, flags)
        // A null enum is written as a null string, and the reader's ?.let maps it back to null.
        dest.writeString(callingSource?.name)
        dest.writeString(creditServiceCallingSource?.name)
        dest.writeString(paymentType?.name)
        dest.writeString(titleFa)
        dest.writeString(titleEn)
        dest.writeString(titleAr)
        dest.writeString(titleTr)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentMethodArgs> {
            // Each enum comes back through valueOf on its written name, so a name that no longer
            // exists throws IllegalArgumentException on reading.
            override fun createFromParcel(parcel: Parcel) = PaymentMethodArgs(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(PaymentProductOrder::class.java.classLoader),
                parcel.readString()?.let { PaymentCallingSource.valueOf(it) },
                parcel.readString()?.let { CallingSource.valueOf(it) },
                parcel.readString()?.let { PaymentType.valueOf(it) },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // The array starts as nulls; the caller fills its slots.
            override fun newArray(size: Int) = arrayOfNulls<PaymentMethodArgs>(size)
        }
    }
}
