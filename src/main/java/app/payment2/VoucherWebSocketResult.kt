/*
 * Gson target for a voucher socket message: the order info and a result string, both optional.
 */
package app.payment2

import account.OrderInfo
import com.google.gson.annotations.SerializedName

data class VoucherWebSocketResult(
        @SerializedName("order_info")
        var orderInfo: OrderInfo? = null,
        @SerializedName("result")
        var result: String? = null
)
