package app.transactions

import com.google.gson.annotations.SerializedName

/**
 * One entry of the user's transactions list (TransactionsFragment's cards, CardPresenter kind 12):
 * only the fields the card and its diff callback read. No transactions endpoint is in the tree yet.
 */
data class Transaction(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("created_date_iso")
    val date: String? = null,
    @SerializedName("payment_method")
    val methodCode: Int? = null
)
