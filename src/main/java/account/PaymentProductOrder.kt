/*
 * Holds a payment order as Gson reads it from JSON and carries it between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order, with an int 0 for null and a 1 or
 * a writeIntPair call for a present value, and the ParcelCreator CREATOR must read them back in
 * that same order. withOrderInfo builds a copy with a replaced OrderInfo and keeps every other
 * field.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import app.payment2.UserInfo
import app.util.CommonUtils
import com.google.gson.annotations.SerializedName

data class PaymentProductOrder(
    @SerializedName("pay_link")
    val payLink: String?,
    @SerializedName("product_info")
    val productInfo: ProductInfo?,
    @SerializedName("order_info")
    val orderInfo: OrderInfo?,
    @SerializedName("ref_id")
    val refId: String?,
    @SerializedName("show_sms_button")
    val showSmsButton: Boolean?,
    @SerializedName("user_info")
    var userInfo: UserInfo?,
    @SerializedName("is_supplier_discount_active")
    val isSupplierDiscountActive: Boolean?,
    @SerializedName("result")
    val result: Int?,
    @SerializedName("discount_link")
    val discountLink: String?
) : Parcelable {

    /** The product being paid for (the payment pages' name for productInfo). */
    val detail: ProductInfo? get() = productInfo

    /** The invoice's names: an order paid by a link sent in an SMS, and the order's result (OrderResult). */
    val isSmsPayment: Boolean? get() = showSmsButton
    val orderStatus: Int? get() = result

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(payLink)
            // Nested parcelables are written inline after a 1 flag, so ProductInfo's and
            // OrderInfo's own field order becomes part of this layout.
            if (productInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                productInfo.writeToParcel(dest, flags)
            }
            if (orderInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                orderInfo.writeToParcel(dest, flags)
            }
            writeString(refId)

            // Nullable Booleans take two ints, a presence flag and then 1 for true or 0 for false,
            // so false writes 1 then 0 and null writes only 0.
            if (showSmsButton == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (showSmsButton) 1 else 0)
            }
            if (userInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                userInfo!!.writeToParcel(dest, flags)
            }
            if (isSupplierDiscountActive == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (isSupplierDiscountActive) 1 else 0)
            }
            if (result == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, result)
            }
            writeString(discountLink)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProductOrder> = ParcelCreator(20)

        @JvmStatic
        fun withOrderInfo(order: PaymentProductOrder, orderInfo: OrderInfo): PaymentProductOrder {
            return with(order) {
                PaymentProductOrder(
                    payLink,
                    productInfo,
                    orderInfo,
                    refId,
                    showSmsButton,
                    userInfo,
                    isSupplierDiscountActive,
                    result,
                    discountLink
                )
            }
        }
    }
}
