package app.handlers

import api.PagingApi
import app.paging.PaymentRepository

class GetSuppliersSubscriptionsUseCase(val api: PagingApi, val repository: PaymentRepository)
