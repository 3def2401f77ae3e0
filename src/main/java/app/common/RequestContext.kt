package app.common

import device.info.PagingConfig

/** The paging parameters of the current collection request. */
object RequestContext {
    /** The main screen's collection requests carry no parameters besides page and limit. */
    @JvmStatic
    fun current(): PagingConfig = PagingConfig()
}
