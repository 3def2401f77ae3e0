package app.purchases

import B2.c_2

/**
 * Every field is nullable with a null default, so a response missing any key still maps to an
 * instance.
 */
data class PurchaseDetail(
    @c_2("id")
    val id: Int? = null,

    @c_2("created_date_iso")
    val createdDateTimeStamp: String? = null,

    @c_2("payment_method")
    val paymentMethod: Int? = null,

    @c_2("product")
    val product: String? = null,

    @c_2("supplier")
    val supplier: String? = null,

    @c_2("total_price")
    val totalPrice: Int? = null
)
