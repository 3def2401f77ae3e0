package app.purchases

import B2.c_2

/**
 * One page of results; next and previous are null at either end.
 */
data class Purchases(

    @c_2("count")
    val count: Int? = null,

    @c_2("next")
    val next: String? = null,

    @c_2("previous")
    val previous: String? = null,

    @c_2("results")
    val purchases: List<PurchaseDetail>? = null
)
