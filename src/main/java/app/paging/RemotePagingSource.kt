/*
 * Builds a PaymentPagingSource whose loader picks the products request or the off-session products
 * request by mode, then maps the body's count and products to a page.
 */
package app.paging

import api.PagingApi
import androidx.paging.PagingSource

/**
 * The payment backend's products of packageName, a page at a time: mode 0 the products for the
 * user id in key, any other mode the off-session products for the phone number in key.
 */
fun RemotePagingSource(api: PagingApi, packageName: String?, key: String?, mode: Int): PagingSource<Int, Any> =
    PaymentPagingSource { page, limit ->
        val response = if (mode == 0) {
            api.getProducts(packageName.orEmpty(), key.orEmpty(), page, limit)
        } else {
            api.getOffSessionProducts(packageName.orEmpty(), key.orEmpty(), page, limit)
        }
        // A missing products list becomes empty; a missing body throws, which the paging source
        // reports as an error.
        response.bodyOrThrow().let { it.count to it.products.orEmpty() }
    }
