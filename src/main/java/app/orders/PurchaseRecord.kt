package app.orders

import com.google.gson.annotations.SerializedName

/**
 * One entry of the user's transactions list (TransactionsFragment's cards, CardPresenter kind 12;
 * ItemDiffCallback kind 9): only the fields the card and its diff callback read. No transactions
 * endpoint is in the tree yet.
 */
data class PurchaseRecord(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("type")
    val type: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("item_name")
    val itemName: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("reference_number")
    val referenceNumber: Long? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("created_date_iso")
    val date: String? = null
)
