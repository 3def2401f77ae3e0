/*
 * Gson target for a voucher error: a numeric error type and a minimum price, each null when
 * absent.
 */
package app.payment2

import com.google.gson.annotations.SerializedName

data class VoucherErrors(
        @SerializedName("err_type")
        var errorType: Int? = null,
        @SerializedName("minimum_price")
        var minimumPrice: Int? = null)
