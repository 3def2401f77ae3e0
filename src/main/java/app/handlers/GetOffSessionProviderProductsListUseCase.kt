package app.handlers

import api.PagingApi
import app.paging.PaymentRepository

class GetOffSessionProviderProductsListUseCase(val api: PagingApi, val repository: PaymentRepository)
