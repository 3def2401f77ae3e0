package app.paging

import androidx.paging.PagingData

/** A page snapshot that a home row submits to its adapter (the rows' adapters hold items as Any). */
typealias PagedItems = PagingData<Any>
