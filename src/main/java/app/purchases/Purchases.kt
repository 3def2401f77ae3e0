/*
 * Gson-mapped page of purchases: a total count, the next and previous fields as plain strings, and
 * this page's results.
 */
package app.purchases

import com.google.gson.annotations.SerializedName

data class Purchases(

    @SerializedName("count")
    val count: Int? = null,

    @SerializedName("next")
    val next: String? = null,

    @SerializedName("previous")
    val previous: String? = null,

    @SerializedName("results")
    val purchases: List<PurchaseDetail>? = null
)
