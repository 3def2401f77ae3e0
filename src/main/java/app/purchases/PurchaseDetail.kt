/*
 * Gson-mapped single purchase; all fields are nullable, so missing JSON keys yield null, and the
 * creation date stays an unparsed string.
 */
package app.purchases

import com.google.gson.annotations.SerializedName

data class PurchaseDetail(
    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("created_date_iso")
    val createdDateTimeStamp: String? = null,

    @SerializedName("payment_method")
    val paymentMethod: Int? = null,

    @SerializedName("product")
    val product: String? = null,

    @SerializedName("supplier")
    val supplier: String? = null,

    @SerializedName("total_price")
    val totalPrice: Int? = null
)
