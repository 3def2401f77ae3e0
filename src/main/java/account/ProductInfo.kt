/*
 * Describes the product of a payment order, which Gson fills from the JSON names in SerializedName
 * and which moves between components as a Parcelable. Only the nine constructor fields are written
 * to the parcel. number, image, pricingName and optionName are body properties that start as null
 * and are never parcelled. productName and detail give title and supplier under other names.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import app.util.CommonUtils
import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("sale_price")
    val salePrice: Int?,
    @SerializedName("total_price")
    private val totalPrice: Int?,
    @SerializedName("tax_amount")
    private val taxAmount: Int?,
    @SerializedName("supplier")
    val supplier: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("sale_price_without_tax")
    private val salePriceWithoutTax: Int?,
    @SerializedName("price_without_tax")
    private val priceWithoutTax: Int?
) : Parcelable {
    // The product's number and picture, as the choice page shows them (not parcelled).
    @SerializedName("number")
    val number: String? = null
    @SerializedName("image")
    val image: String? = null
    // The invoice's title and analytics: the product, its supplier, and the chosen pricing and option.
    val productName: String? get() = title
    val detail: String? get() = supplier
    @SerializedName("pricing_name")
    val pricingName: String? = null
    @SerializedName("option_name")
    val optionName: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Each nullable Int is written as a 0 when null, or else through writeIntPair with 1
            // as the presence marker. The reader must follow the same order: id, price, salePrice,
            // totalPrice, taxAmount, supplier, title, and then the two without-tax prices.
            if (id == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, id)
            }
            if (price == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, price)
            }
            if (salePrice == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, salePrice)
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
            // Strings carry no presence flag, because Parcel.writeString accepts null itself.
            writeString(supplier)
            writeString(title)
            if (salePriceWithoutTax == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, salePriceWithoutTax)
            }
            if (priceWithoutTax == null) {
                writeInt(0)
            } else {
                CommonUtils.writeIntPair(dest, 1, priceWithoutTax)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductInfo> = ParcelCreator(21)
    }
}
