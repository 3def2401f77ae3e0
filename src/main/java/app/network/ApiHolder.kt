/*
 * Keeps one process-wide StoreApi reference, which is null until something assigns it.
 */
package app.network

import app.api.StoreApi

/** ContentAction's store client, created on first use and kept for the process. */
object ApiHolder {
    @JvmStatic
    var storeApi: StoreApi? = null
}
