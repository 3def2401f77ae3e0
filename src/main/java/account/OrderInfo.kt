package account

import android.os.Parcel
import android.os.Parcelable
import app.util.CommonUtils
import com.google.gson.annotations.SerializedName

data class OrderInfo(
    @SerializedName("id")
    private val id: Int?,
    @SerializedName("net_price")
    val netPrice: Int?,
    @SerializedName("net_sales_price")
    val netSalesPrice: Int?,
    @SerializedName("total_price")
    val totalPrice: Int?,
    @SerializedName("tax_amount")
    val taxAmount: Int?,
    @SerializedName("discount_price")
    val discountPrice: Int?,
    @SerializedName("discount_is_for_evvera")
    val discountIsForEvvera: Boolean?,
    @SerializedName("discount_description")
    val discountDescription: String?,
    @SerializedName("discount_voucher_code")
    val discountVoucherCode: String?,
    var voucherCodeStatus: VoucherCodeStatus?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Client-side flag the invoice reads: true once a voucher result has replaced this order info.
     * Not in the JSON and not parcelled; nothing in the tree sets it yet (the voucher socket's
     * message handling is missing), so the invoice takes its unchanged-voucher branches.
     */
    var isVoucherCodeChanged: Boolean? = null

    /** The price to pay: totalPrice (before tax) less the voucher's discountPrice, plus taxAmount, as the method selection adds it up. */
    val finalPrice: Int? get() = totalPrice?.let { it - (discountPrice ?: 0) + (taxAmount ?: 0) }

    // The invoice rows' names (PaymentStateCollector): the price before and after the discount,
    // the voucher's reduction, the price to pay, and the voucher's code and name.
    val grossAmount: Int? get() = netPrice
    val discountAmount: Int? get() = netSalesPrice
    val netAmount: Int? get() = netSalesPrice
    val voucherAmount: Int? get() = discountPrice
    val totalAmount: Int? get() = finalPrice
    val voucherCode: String? get() = discountVoucherCode
    val voucherName: String? get() = discountDescription

    enum class VoucherCodeStatus {
        USED, NOT_USED, NOT_FOUND
    }

    // A present voucher code counts as used; otherwise the stored status applies.
    fun resolveVoucherCodeStatus(): VoucherCodeStatus {
        return if (discountVoucherCode != null) VoucherCodeStatus.USED
        else voucherCodeStatus ?: VoucherCodeStatus.NOT_FOUND
    }

    /**
     * Each nullable number is written as a lone 0 when null, or as marker 1 passed with its value
     * otherwise. Strings go straight to writeString, which accepts null. CREATOR must read the
     * fields back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (id == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, id)
            }
            if (netPrice == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, netPrice)
            }
            if (netSalesPrice == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, netSalesPrice)
            }
            if (totalPrice == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, totalPrice)
            }
            if (taxAmount == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, taxAmount)
            }
            if (discountPrice == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, discountPrice)
            }
            if (discountIsForEvvera == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A Boolean takes two ints: the presence marker, then 1 for true or 0 for false.
                writeInt(if (discountIsForEvvera) 1 else 0)
            }
            writeString(discountDescription)
            writeString(discountVoucherCode)

            if (voucherCodeStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // voucherCodeStatus is a var, so the null check cannot smart-cast it. It is
                // written by name, so renaming a constant breaks reading a name written before the
                // rename.
                writeString(voucherCodeStatus!!.name)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderInfo> = OrderInfoCreator()
    }
}
