package app.payment

import account.ProductInfo

/** A grid card that stands for one product of a supplier: SuppliersSubscriptionsFragment opens its details page with it. */
data class ProductItem(val product: ProductInfo?)
