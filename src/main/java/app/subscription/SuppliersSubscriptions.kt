/*
 * Wraps one page of supplier subscriptions: count, next and previous values, and the results list
 * mapped to suppliersSubscriptions.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class SuppliersSubscriptions(
    @SerializedName("count") val count: Int?,
    @SerializedName("next") val next: String?,
    @SerializedName("previous") val previous: String?,
    @SerializedName("results") val suppliersSubscriptions: List<SupplierSubscription>?
)
