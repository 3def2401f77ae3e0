package app.transactions

import com.google.gson.annotations.SerializedName

/** One page of the user's transactions (PageLoader2's third list); next and previous are null at either end. */
data class Transactions(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("next") val next: String? = null,
    @SerializedName("previous") val previous: String? = null,
    @SerializedName("results") val reviews: List<Transaction>? = null
)
