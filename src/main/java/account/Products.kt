package account

import com.google.gson.annotations.SerializedName

/** One page of the products a user can buy for an app. */
data class Products(
    @SerializedName("count") val count: Int? = null,
    @SerializedName("results") val products: List<ProductInfo>? = null
)
