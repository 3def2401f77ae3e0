/*
 * Gson models of two payment backend answers, whether an app's product is blocked and whether its
 * premium part is enabled, bound to their JSON keys by SerializedName.
 */
package account

import com.google.gson.annotations.SerializedName

/** The payment backend's answer on the product of an app (by package name): is it blocked? */
data class ProductDetails(@SerializedName("product") val product: Product) {
    data class Product(@SerializedName("is_item_blocked") val isItemBlocked: Boolean = false)
}

/** The payment backend's status of an app's product: is its premium (paid) part enabled? */
data class ProductStatus(@SerializedName("is_premium_enable") val isPremiumEnable: Boolean = false)
