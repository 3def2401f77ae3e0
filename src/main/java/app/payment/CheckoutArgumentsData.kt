/*
 * Carries checkout arguments between screens as a Parcelable, with defaults so callers set only
 * the fields they need. writeToParcel and the Parcel constructor must match field by field and in
 * the same order. Each nullable value is written after a 0/1 presence int, enums are written by
 * name, and booleans are written as 1/0 ints. Android rebuilds the object through the CREATOR
 * companion.
 */
package app.payment

import account.PaymentProductOrder
import android.os.Parcel
import android.os.Parcelable
import app.purchase.PaymentCallingSource
import app.payment2.PaymentType
import app.payment2.CallingSource

data class CheckoutArgumentsData(
    var order: PaymentProductOrder? = null,
    val appName: String = "",
    val payload: String = "",
    val sourceUserId: String = "",
    val purchaseToken: String = "",
    val callingSource: PaymentCallingSource? = null,
    val productType: PaymentType? = PaymentType.UNKNOWN,
    val creditServiceCallingSource: CallingSource? = null,
    val shouldShowPayDebtNormalUsersFromUserCredit: Boolean = false,
    val shouldShowPayDebtForNormalUsers: Boolean = false,
    val shouldShowPayDebtForDefaultedUsers: Boolean = false
) : Parcelable {
    /**
     * Reads must follow the exact order of the writes. For example, when a present order writes 1
     * and then its own fields, reading 1 hands off to PaymentProductOrder.CREATOR, which must use
     * up exactly those fields before appName is read.
     */
    constructor(parcel: Parcel) : this(
        order = parcel.readInt().let { result ->
            if (result == 0) null else PaymentProductOrder.CREATOR.createFromParcel(parcel)
        },
        appName = parcel.readString() ?: "",
        payload = parcel.readString() ?: "",
        sourceUserId = parcel.readString() ?: "",
        purchaseToken = parcel.readString() ?: "",
        callingSource = parcel.readInt().let {
            // valueOf throws IllegalArgumentException if the stored name matches no constant of
            // the enum.
            if (it == 0) null else PaymentCallingSource.valueOf(parcel.readString()!!)
        },
        productType = parcel.readInt().let {
            // A null productType comes back as null, not UNKNOWN. UNKNOWN is used only as the
            // constructor default and when the stored name reads as null.
            if (it == 0) null else PaymentType.valueOf(parcel.readString() ?: PaymentType.UNKNOWN.name)
        },
        creditServiceCallingSource = parcel.readInt().let {
            if (it == 0) null else CallingSource.valueOf(parcel.readString()!!)
        } ,
        shouldShowPayDebtNormalUsersFromUserCredit = parcel.readInt() == 1,
        shouldShowPayDebtForNormalUsers = parcel.readInt() == 1,
        shouldShowPayDebtForDefaultedUsers = parcel.readInt() == 1
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The presence marker is 1 only for a non-null order, and only then are the order's fields
        // written after it.
        dest.writeInt(order.let { if (it == null) 0 else 1 })
        order?.writeToParcel(dest, flags)
        dest.writeString(appName)
        dest.writeString(payload)
        dest.writeString(sourceUserId)
        dest.writeString(purchaseToken)
        dest.writeInt(callingSource.let { if (it == null) 0 else 1 })
        callingSource?.let { dest.writeString(it.name) }
        dest.writeInt(productType.let { if (it == null) 0 else 1 })
        productType?.let { dest.writeString(it.name) }
        dest.writeInt(creditServiceCallingSource.let { if (it == null) 0 else 1 })
        creditServiceCallingSource?.let { dest.writeString(it.name) }
        dest.writeInt(if (shouldShowPayDebtNormalUsersFromUserCredit) 1 else 0)
        dest.writeInt(if (shouldShowPayDebtForNormalUsers) 1 else 0)
        dest.writeInt(if (shouldShowPayDebtForDefaultedUsers) 1 else 0)
    }

    /**
     * Returning 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckoutArgumentsData> {
        override fun createFromParcel(parcel: Parcel): CheckoutArgumentsData {
            return CheckoutArgumentsData(parcel)
        }

        override fun newArray(size: Int): Array<CheckoutArgumentsData?> {
            return arrayOfNulls(size)
        }
    }
}
