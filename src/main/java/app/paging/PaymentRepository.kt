package app.paging

import api.PagingApi

/** Payment repository, over the payment backend. */
class PaymentRepository(val api: PagingApi)
